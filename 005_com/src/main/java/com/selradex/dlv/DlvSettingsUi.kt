/*
 * Builds the debugger settings page as a Kotlin UI DSL panel whose fields are bound to the shared
 * DlvSettings instance through closure objects passed to bindIntText and bindSelected. Rows are
 * created top to bottom when createPanel runs. The custom-settings checkbox gates the indented
 * limit rows and writes the class constants back into them when cleared.
 */
package com.selradex.dlv

import com.selradex.i18n.GoBundle
import com.intellij.openapi.options.BoundSearchableConfigurable
import com.intellij.openapi.ui.DialogPanel
import com.intellij.ui.components.JBCheckBox
import com.intellij.ui.components.JBTextField
import com.intellij.ui.dsl.builder.Cell
import com.intellij.ui.dsl.builder.bindIntText
import com.intellij.ui.dsl.builder.bindSelected
import com.intellij.ui.dsl.builder.panel
import com.intellij.ui.dsl.builder.selected

internal class DlvSettingsUi : BoundSearchableConfigurable(
  GoBundle.message("go.settings.debugger.general.section.name"), "dlv"
) {
  override fun createPanel(): DialogPanel {
    return panel {
      // Declared lateinit before any row because the checkbox's onChanged lambda refers to limit
      // fields that are only assigned further down; by the time the user can toggle it, all four
      // are set.
      lateinit var customDelveSettings: Cell<JBCheckBox>
      lateinit var maxStructFields: Cell<JBTextField>
      lateinit var maxStringLen: Cell<JBTextField>
      lateinit var maxStringLenInCall: Cell<JBTextField>
      lateinit var maxArrayValues: Cell<JBTextField>

      row(GoBundle.message("go.settings.debugger.stack.depth.name")) {
        // The range starts at 1, so zero or a negative depth fails the field's validation.
        intTextField(range = 1..Int.MAX_VALUE).bindIntText(DlvSettingsUiCreatePanelClosure1x1x1(DlvSettings.getInstance()))
      }
      row(GoBundle.message("go.settings.debugger.goroutines.limit.name")) {
        intTextField(range = 1..Int.MAX_VALUE).bindIntText(DlvSettingsUiCreatePanelClosure1x2x1(DlvSettings.getInstance()))
      }
      row {
        checkBox(GoBundle.message("go.settings.debugger.rebuild.transitive.packages.checkbox"))
          .comment(GoBundle.message("go.settings.debugger.rebuild.transitive.packages.description"))
          .bindSelected(DlvSettingsUiCreatePanelClosure1x3x1(DlvSettings.getInstance()))
      }
      row {
        customDelveSettings = checkBox(GoBundle.message("go.settings.debugger.use.custom.delve.settings"))
          .bindSelected(DlvSettingsUiCreatePanelClosure1x4x1(DlvSettings.getInstance()))
          .onChanged {
            // Reset the limit fields when custom settings are switched off
            if (!it.isSelected) {
              // Only the text fields change here; the bound values are written to DlvSettings when
              // the panel is applied.
              maxStructFields.component.text = DlvSettings.MAX_STRUCT_FIELDS.toString()
              maxStringLen.component.text = DlvSettings.MAX_STRING_LEN.toString()
              maxStringLenInCall.component.text = DlvSettings.MAX_STRING_LEN_IN_CALL.toString()
              maxArrayValues.component.text = DlvSettings.MAX_ARRAY_VALUES.toString()
            }
          }
      }
      // The whole indented group follows the checkbox state; customDelveSettings is already
      // assigned because its row is built earlier.
      indent {
        row(GoBundle.message("go.settings.debugger.max.struct.fields")) {
          // Unlike the other three limits, this range starts at -1, so -1 passes validation for
          // struct fields only.
          maxStructFields = intTextField(range = -1..Int.MAX_VALUE).bindIntText(DlvSettingsUiCreatePanelClosure1x5x1x1(DlvSettings.getInstance()))
        }
        row(GoBundle.message("go.settings.debugger.max.string.len")) {
          maxStringLen = intTextField(range = 0..Int.MAX_VALUE).bindIntText(DlvSettingsUiCreatePanelClosure1x5x2x1(DlvSettings.getInstance()))
        }
        row(GoBundle.message("go.settings.debugger.max.string.len.in.call")) {
          maxStringLenInCall = intTextField(range = 0..Int.MAX_VALUE)
            .bindIntText(DlvSettingsUiCreatePanelClosure1x5x3x1(DlvSettings.getInstance()))
        }
        row(GoBundle.message("go.settings.debugger.max.array.values")) {
          maxArrayValues = intTextField(range = 0..Int.MAX_VALUE).bindIntText(DlvSettingsUiCreatePanelClosure1x5x4x1(DlvSettings.getInstance()))
        }
      }.enabledIf(customDelveSettings.selected)
    }
  }
}
