/*
 * Action that restores the goroutines hidden in a dump panel found through the event's data
 * context; it stays visible but disabled while nothing is hidden.
 */
package com.selradex.dlv.dump;

import com.intellij.openapi.actionSystem.ActionUpdateThread;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.Presentation;
import com.intellij.openapi.project.DumbAware;

import org.jetbrains.annotations.NotNull;

public class DlvResetHiddenGoroutinesAction extends AnAction implements DumbAware {
  @Override
  public @NotNull ActionUpdateThread getActionUpdateThread() {
    return ActionUpdateThread.EDT;
  }

  @Override
  public void update(@NotNull AnActionEvent e) {
    DlvDumpPanel panel = DlvDumpPanel.getPanelFromContext(e.getDataContext());
    Presentation presentation = e.getPresentation();
    // With no panel the action is hidden; otherwise only enablement changes, so visibility keeps
    // its default.
    if (panel == null) {
      presentation.setEnabledAndVisible(false);
    }
    else {
      presentation.setEnabled(panel.hasHiddenThreads());
    }
  }

  @Override
  public void actionPerformed(@NotNull AnActionEvent e) {
    DlvDumpPanel panel = DlvDumpPanel.getPanelFromContext(e.getDataContext());
    // The panel is looked up again because the context at click time may differ from the one seen
    // in update.
    if (panel != null) {
      panel.resetHiddenThreads();
    }
  }
}
