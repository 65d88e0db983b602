/*
 * Builds the Go debugger's data-views settings page, with a combo box of integer format names and
 * four checkboxes bound to properties of the application-wide DlvSettings instance. When the page
 * is applied, the bound values are written into that shared state, and then every running Delve
 * debug session is asked to redraw its views so the new values take effect. The combo box lists
 * the UI-selectable renderer names in alphabetical order.
 */
package com.selradex.dlv

import com.selradex.dlv.renderer.DlvValueRenderers
import com.selradex.i18n.GoBundle
import com.intellij.openapi.options.BoundSearchableConfigurable
import com.intellij.openapi.ui.DialogPanel
import com.intellij.ui.dsl.builder.bindItem
import com.intellij.ui.dsl.builder.bindSelected
import com.intellij.ui.dsl.builder.panel

class DlvDataViewsSettingsUi : BoundSearchableConfigurable(GoBundle.message("go.settings.debugger.dataViews.section.name"), "dlv.dataViews") {
  override fun createPanel(): DialogPanel = panel {
    row(GoBundle.message("go.settings.debugger.default.integer.format.label")) {
      // The selected name is stored as a plain string. DlvSettings.getDefaultIntegerRenderer turns
      // it back into a renderer later.
      comboBox(formatNames)
        .bindItem(DlvSettings.getInstance()::integerFormat)
        .onApply { DlvSettings.onDataViewsSettingsChanged() }
    }

    row {
      checkBox(GoBundle.message("go.settings.debugger.show.types"))
        .bindSelected(DlvSettings.getInstance()::showTypes)
    }
    row {
      checkBox(GoBundle.message("go.settings.debugger.show.pointer.addresses"))
        .bindSelected(DlvSettings.getInstance()::showPointerAddresses)
    }
    row {
      checkBox(GoBundle.message("go.settings.debugger.enable.string.view"))
        .bindSelected(DlvSettings.getInstance()::enableStringView)
    }
    row {
      checkBox(GoBundle.message("go.settings.debugger.show.unreadable.variables"))
        .bindSelected(DlvSettings.getInstance()::showUnreadableVariables)
    }
  }

  override fun apply() {
    // This must run first so the bound values reach DlvSettings before the sessions rebuild and
    // read them.
    super.apply()
    DlvSettings.onDataViewsSettingsChanged()
  }

  /**
   * This getter is recomputed on every access.
   */
  private val formatNames: List<String>
    get() = DlvValueRenderers.getRenderersSelectableInUi()
      .map { it.name }
      .sorted()
      .toList()
}
