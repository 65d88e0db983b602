/*
 * Toggle action that shows and flips the goroutine filter of a dump panel found in the event's
 * data context. Each call looks the panel up again, and with no panel the toggle is hidden and
 * reads as unselected.
 */
package com.selradex.dlv.dump;

import com.intellij.openapi.actionSystem.ActionUpdateThread;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.ToggleAction;
import com.intellij.openapi.project.DumbAware;

import org.jetbrains.annotations.NotNull;

public class DlvDumpFilterGoroutinesAction extends ToggleAction implements DumbAware {
  @Override
  public @NotNull ActionUpdateThread getActionUpdateThread() {
    return ActionUpdateThread.EDT;
  }

  @Override
  public void update(@NotNull AnActionEvent e) {
    super.update(e);
    // Enabled and visible are set together, so outside a dump panel the toggle disappears instead
    // of greying out.
    DlvDumpPanel panel = DlvDumpPanel.getPanelFromContext(e.getDataContext());
    e.getPresentation().setEnabledAndVisible(panel != null);
  }

  @Override
  public boolean isSelected(@NotNull AnActionEvent e) {
    DlvDumpPanel panel = DlvDumpPanel.getPanelFromContext(e.getDataContext());
    return panel != null && panel.isFilterSelected();
  }

  @Override
  public void setSelected(@NotNull AnActionEvent e, boolean state) {
    DlvDumpPanel panel = DlvDumpPanel.getPanelFromContext(e.getDataContext());
    if (panel != null) {
      panel.setFilterSelected(e, state);
    }
  }
}
