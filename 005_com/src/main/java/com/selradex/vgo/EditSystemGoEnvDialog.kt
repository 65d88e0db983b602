/*
 * Edits a map of Go environment variables in a modal dialog. The constructor map seeds the private
 * `_envs`. The UI DSL binding copies `_envs` into a `VgoEnvironmentVariablesField` and writes the
 * field's value back when the panel is applied. Callers read the result through `envs`.
 */
package com.selradex.vgo

import com.selradex.i18n.GoBundle
import com.selradex.vgo.configuration.VgoEnvironmentVariablesField
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.MutableProperty
import com.intellij.ui.dsl.builder.panel
import javax.swing.JComponent

class EditSystemGoEnvDialog(project: Project, private var _envs: Map<String, String>) : DialogWrapper(project) {

  /**
   * `toMap` returns a new map, so callers get a snapshot that later edits to `_envs` do not
   * change.
   */
  val envs get() = _envs.toMap()

  init {
    title = GoBundle.message("vgo.edit.system.go.environment.dialog.title")
    // `DialogWrapper.init()` builds the dialog, so it runs after the title is set.
    init()
  }

  override fun createCenterPanel(): JComponent = panel {
    row(GoBundle.message("go.settings.modules.environment.label")) {
      // The binding's getter and setter move values between the field and `_envs` through the
      // `MutableProperty`.
      cell(VgoEnvironmentVariablesField())
        .align(AlignX.FILL)
        .comment(GoBundle.message("go.settings.modules.environment.context.help"))
        .bind({ it.envs }, { component, v -> component.envs = v }, MutableProperty({ _envs }, { _envs = it }))
    }
  }
}
