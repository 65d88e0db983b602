/*
 * Builds one settings panel that stacks each given configurable's component at full width. Named
 * configurables go in collapsible groups whose open state is seeded from
 * GoLibrariesConfigurableProvider and written back to project properties on every toggle.
 */
package com.selradex.configuration

import com.intellij.ide.util.PropertiesComponent
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.UnnamedConfigurable
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.DialogPanel
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.panel

internal class GoLibrariesConfigurableContent(project: Project, configurables: List<UnnamedConfigurable>) {

  @JvmField
  val panel: DialogPanel = panel {
    // The index is passed on to decide each group's initial expanded state.
    for ((i, configurable) in configurables.withIndex()) {
      // !! throws if a configurable returns no component.
      val configurableComponent = configurable.createComponent()!!

      // Only Configurable has a display name to title a group; other configurables get a plain
      // row.
      when (configurable) {
        is Configurable -> {
          collapsibleGroup(configurable.displayName) {
            row {
              cell(configurableComponent).align(AlignX.FILL)
            }
          }.apply {
            expanded = GoLibrariesConfigurableProvider.isConfigurableExpanded(i, configurable, project)
            addExpandedListener { isExpanded ->
              PropertiesComponent.getInstance(project).setValue(
                GoLibrariesConfigurableProvider.getConfigurableExpandedPropertyKey(configurable),
                isExpanded,
              )
            }
          }
        }
        else -> {
          row {
            cell(configurableComponent).align(AlignX.FILL)
          }
        }
      }
    }
  }
}
