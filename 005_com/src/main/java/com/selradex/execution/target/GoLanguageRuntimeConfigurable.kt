/*
 * Builds the settings form for a Go language runtime on a run target, backed by the config passed
 * in. createPanel lays out labelled rows whose fields read and write config through the closure
 * objects, then appends volume controls from the base class inside a collapsible group.
 */
package com.selradex.execution.target

import com.selradex.i18n.GoBundle
import com.intellij.execution.ExecutionBundle
import com.intellij.execution.target.LanguageRuntimeConfigurable
import com.intellij.execution.target.TargetEnvironmentConfiguration
import com.intellij.execution.target.TargetEnvironmentType
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.DialogPanel
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.bindText
import com.intellij.ui.dsl.builder.panel
import com.intellij.ui.dsl.builder.toMutableProperty
import com.intellij.ui.dsl.builder.TopGap

import java.util.function.Supplier

class GoLanguageRuntimeConfigurable(
  val config: GoLanguageRuntimeConfiguration,
  targetType: TargetEnvironmentType<*>,
  targetProvider: Supplier<TargetEnvironmentConfiguration>,
  project: Project,
) : LanguageRuntimeConfigurable(config, targetType, targetProvider, project) {

  override fun createPanel(): DialogPanel {
    return panel {
      row(GoBundle.message("go.run.target.executable.path.label")) {
        // The closure is wrapped as a mutable property, so the browsable field both shows and
        // writes back its value through config.
        browsableTextField(GoBundle.message("go.run.target.executable.path.title"),
                           GoLanguageRuntimeConfigurableCreatePanelClosure1x1x1(config).toMutableProperty())
      }
      row(GoBundle.message("go.run.target.gopath.label")) {
        browsableTextField(GoBundle.message("go.run.target.gopath.title"),
                           GoLanguageRuntimeConfigurableCreatePanelClosure1x2x1(config).toMutableProperty())
      }
      // Bound but disabled, this field only displays its value; the user cannot edit it.
      row(GoBundle.message("go.run.target.version.label")) {
        textField()
          .bindText(GoLanguageRuntimeConfigurableCreatePanelClosure1x3x1(config))
          .align(AlignX.FILL)
          .enabled(false)
      }
      // With no top gap, the collapsible volume group sits directly under the last row.
      collapsibleGroup(ExecutionBundle.message("java.language.runtime.separator.advanced.volume.settings")) {
        // Project sources are added before compiled executables, which sets their order in the
        // form.
        addVolumeUI(GoLanguageRuntimeType.PROJECT_SOURCES_VOLUME)
        addVolumeUI(GoLanguageRuntimeType.COMPILED_EXECUTABLES_VOLUME)
      }.topGap(TopGap.NONE)
    }
  }
}
