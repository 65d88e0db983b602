/*
 * A checkable action that reads and sets the debugger's enableStringView setting, then calls
 * DlvSettings.onDataViewsSettingsChanged so data views follow the change.
 */
package com.selradex.actions.debugger

import com.selradex.dlv.DlvSettings
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.ToggleAction

class DlvEnableStringViewAction : ToggleAction() {
  override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.BGT
  override fun isSelected(e: AnActionEvent) = DlvSettings.getInstance().enableStringView

  override fun setSelected(e: AnActionEvent, state: Boolean) {
    DlvSettings.getInstance().enableStringView = state
    // Called after the flag is stored, so anything reacting sees the new value.
    DlvSettings.onDataViewsSettingsChanged()
  }
}
