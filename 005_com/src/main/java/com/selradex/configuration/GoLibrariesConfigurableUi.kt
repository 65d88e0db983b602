/*
 * Lays out the libraries settings panel, with the decorator's list panel on top and then two
 * GOPATH checkboxes that are shown only for project-level libraries services.
 */
package com.selradex.configuration

import com.selradex.i18n.GoBundle
import com.selradex.project.GoLibrariesService
import com.selradex.project.GoProjectLibrariesService
import com.intellij.openapi.ui.DialogPanel
import com.intellij.ui.ToolbarDecorator
import com.intellij.ui.components.JBCheckBox
import com.intellij.ui.dsl.builder.Align
import com.intellij.ui.dsl.builder.panel

internal class GoLibrariesConfigurableUi(decorator: ToolbarDecorator, librariesService: GoLibrariesService<*>) {
  @JvmField
  val panel: DialogPanel
  /**
   * Both checkboxes are assigned inside the panel builder during init, so they are set once
   * construction finishes.
   */
  lateinit var useEnvGoPathCheckBox: JBCheckBox
  lateinit var indexEntireGoPathCheckBox: JBCheckBox

  init {
    panel = panel {
      row {
        cell(decorator.createPanel()).align(Align.FILL)
      }
      // Hiding affects only visibility; the checkboxes are still created for other services.
      rowsRange {
        row {
          useEnvGoPathCheckBox = checkBox(GoBundle.message("go.use.gopath.from.system.environment.checkbox")).component
        }
        row {
          indexEntireGoPathCheckBox = checkBox(GoBundle.message("go.index.entire.gopath.checkbox"))
            .contextHelp(GoBundle.message("go.index.entire.gopath.tooltip"))
            .component
        }
      }.visible(librariesService is GoProjectLibrariesService)
    }
  }
}
