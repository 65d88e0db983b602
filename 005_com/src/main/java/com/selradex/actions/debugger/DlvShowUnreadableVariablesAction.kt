/*
 * A checkable action that reads and sets the debugger's showUnreadableVariables setting, then
 * calls DlvSettings.onDataViewsSettingsChanged after each change.
 */
package com.selradex.actions.debugger

import com.selradex.dlv.DlvSettings
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.ToggleAction

class DlvShowUnreadableVariablesAction : ToggleAction() {
  /**
   * Update runs on a background thread, so isSelected only reads the stored setting.
   */
  override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.BGT
  override fun isSelected(e: AnActionEvent) = DlvSettings.getInstance().showUnreadableVariables

  override fun setSelected(e: AnActionEvent, state: Boolean) {
    DlvSettings.getInstance().showUnreadableVariables = state
    DlvSettings.onDataViewsSettingsChanged()
  }
}
