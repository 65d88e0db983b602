/*
 * Adds a "Go" group to the code-folding settings page with six checkboxes. Each checkbox is bound
 * to a property of the shared GoFoldingSettings instance, so the settings are read from and
 * written back to that instance.
 */
package com.selradex.editor

import com.selradex.i18n.GoBundle
import com.intellij.application.options.editor.CodeFoldingOptionsProvider
import com.intellij.openapi.options.UiDslUnnamedConfigurable
import com.intellij.ui.dsl.builder.BottomGap
import com.intellij.ui.dsl.builder.Panel
import com.intellij.ui.dsl.builder.TopGap
import com.intellij.ui.dsl.builder.bindSelected

internal class GoCodeFoldingOptionsProvider private constructor() : UiDslUnnamedConfigurable.Simple(), CodeFoldingOptionsProvider {
  override fun Panel.createContent() {
    // The settings are fetched once per panel build, and every binding below refers to that one
    // instance.
    val settings = GoFoldingSettings.getInstance()
    group("Go") {
      row {
        val text = GoBundle.message("go.settings.folding.one.line.error.handling.blocks.checkbox")
        checkBox(text).bindSelected(settings::isOneLineErrorHandlingBlocks)
      }
      row {
        val text = GoBundle.message("go.settings.folding.one.line.return.functions.checkbox")
        checkBox(text).bindSelected(settings::isOneLineReturnFunctions)
      }
      row {
        val text = GoBundle.message("go.settings.folding.one.line.case.clauses.checkbox")
        checkBox(text).bindSelected(settings::isOneLineCaseClauses)
      }
      row {
        val text = GoBundle.message("go.settings.folding.empty.functions.checkbox")
        checkBox(text).bindSelected(settings::isEmptyFunctions)
      }
      row {
        val text = GoBundle.message("go.settings.folding.empty.struct.or.interface.type.defs.checkbox")
        checkBox(text).bindSelected(settings::isEmptyStructOrInterfaceTypeDefs)
      }
      row {
        val text = GoBundle.message("go.settings.folding.format.strings.checkbox")
        checkBox(text).bindSelected(settings::isFmtStrings)
      }
    }.topGap(TopGap.NONE).bottomGap(BottomGap.SMALL)
  }
}
