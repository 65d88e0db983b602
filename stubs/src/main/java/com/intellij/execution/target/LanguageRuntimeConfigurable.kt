// Host stand-in: the settings page of a language runtime on a run target.
package com.intellij.execution.target

import com.intellij.openapi.options.BoundConfigurable
import com.intellij.openapi.project.Project
import com.intellij.ui.dsl.builder.MutableProperty
import com.intellij.ui.dsl.builder.Panel
import com.intellij.ui.dsl.builder.Row
import com.intellij.ui.dsl.builder.bindText
import java.util.function.Supplier

abstract class LanguageRuntimeConfigurable(
  private val runtimeConfig: LanguageRuntimeConfiguration,
  private val targetType: TargetEnvironmentType<*>,
  private val targetProvider: Supplier<TargetEnvironmentConfiguration>,
  private val project: Project,
) : BoundConfigurable(runtimeConfig.typeId) {

  /** A row that edits the target path of one volume. */
  protected fun Panel.addVolumeUI(volume: LanguageRuntimeType.VolumeDescriptor) {
    row(volume.wizardLabel) {
      textField().bindText({ runtimeConfig.getTargetPath(volume) ?: "" }, { runtimeConfig.setTargetPath(volume, it) })
    }
  }

  /** A text field for a path on the target, bound to the property. */
  protected fun Row.browsableTextField(title: String, property: MutableProperty<String>) =
    textField().bindText(property)
}
