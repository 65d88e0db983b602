/*
 * Toggle bound to the global show-pointer-addresses setting. It is visible only while a current
 * debug process exists, and it reads and writes the setting instead of any state of that process.
 */
package com.selradex.actions.debugger;

import com.selradex.dlv.DlvDebugProcess;
import com.selradex.dlv.DlvSettings;
import com.intellij.openapi.actionSystem.ActionUpdateThread;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.ToggleAction;

import org.jetbrains.annotations.NotNull;

public class DlvShowPointerAddressesToggleAction extends ToggleAction{
  @Override
  public @NotNull ActionUpdateThread getActionUpdateThread() {
    return ActionUpdateThread.BGT;
  }

  @Override
  public void update(@NotNull AnActionEvent e) {
    // The superclass update sets the checked state from isSelected before visibility is adjusted.
    super.update(e);
    DlvDebugProcess process = DlvDebugProcess.getCurrentProcess(e);
    e.getPresentation().setEnabledAndVisible(process != null);
  }

  @Override
  public boolean isSelected(@NotNull AnActionEvent e) {
    return DlvSettings.getInstance().getShowPointerAddresses();
  }

  @Override
  public void setSelected(@NotNull AnActionEvent e, boolean selected) {
    DlvSettings.getInstance().setShowPointerAddresses(selected);
    // Called after the setter, so whatever it triggers reads the new value.
    DlvSettings.onDataViewsSettingsChanged();
  }
}
