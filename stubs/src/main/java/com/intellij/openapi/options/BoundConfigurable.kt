package com.intellij.openapi.options

import com.intellij.openapi.ui.DialogPanel
import javax.swing.JComponent

/** Host stand-in: the base of settings pages built from a UI builder panel. */
abstract class DslConfigurableBase : UnnamedConfigurable {
  private var panel: DialogPanel? = null

  abstract fun createPanel(): DialogPanel

  override fun createComponent(): JComponent = panel ?: createPanel().also { panel = it }

  override fun isModified(): Boolean = panel?.isModified() ?: false

  override fun apply() {
    val p = panel ?: return
    p.validateAll().firstOrNull()?.let { throw ConfigurationException(it.message) }
    p.apply()
  }

  override fun reset() {
    panel?.reset()
  }

  override fun disposeUIResources() {
    panel = null
  }
}

/** Host stand-in: a named settings page built from a UI builder panel. */
abstract class BoundConfigurable(private val displayName: String, private val helpTopic: String? = null) : DslConfigurableBase(), Configurable {
  override fun getDisplayName(): String = displayName

  override fun getHelpTopic(): String? = helpTopic
}
