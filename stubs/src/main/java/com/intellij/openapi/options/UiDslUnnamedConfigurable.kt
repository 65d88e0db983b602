package com.intellij.openapi.options

import com.intellij.openapi.ui.DialogPanel
import com.intellij.ui.dsl.builder.Panel
import com.intellij.ui.dsl.builder.panel

/** Host stand-in: a settings component whose content is written with the UI builder. */
interface UiDslUnnamedConfigurable : UnnamedConfigurable {
  fun Panel.createContent()

  /** Builds the panel from [createContent] once and resets, applies and compares through it. */
  abstract class Simple : DslConfigurableBase(), UiDslUnnamedConfigurable {
    override fun createPanel(): DialogPanel = panel { createContent() }
  }
}
