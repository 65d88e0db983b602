/*
 * Toggle that flips the debug process's show-threads flag. Its label names the view a click would
 * switch to. Every method gets the process through getDlvDebugProcess, so the action is hidden and
 * unselected whenever the event's session does not belong to a DlvDebugProcess.
 */
package com.selradex.actions.debugger;

import com.selradex.dlv.DlvDebugProcess;
import com.selradex.i18n.GoBundle;
import com.intellij.openapi.actionSystem.ActionUpdateThread;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.Presentation;
import com.intellij.openapi.actionSystem.ToggleAction;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.util.ObjectUtils;
import com.intellij.xdebugger.XDebugProcess;
import com.intellij.xdebugger.XDebugSession;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DlvToggleThreadsAction extends ToggleAction {
  @Override
  public @NotNull ActionUpdateThread getActionUpdateThread() {
    return ActionUpdateThread.BGT;
  }

  @Override
  public void update(@NotNull AnActionEvent e) {
    super.update(e);

    Presentation presentation = e.getPresentation();
    DlvDebugProcess process = getDlvDebugProcess(e);
    presentation.setEnabledAndVisible(process != null);
    if (process != null) {
      // When threads are shown, the label offers goroutines, and vice versa. The text always
      // describes the other view.
      presentation.setText(process.isShowThreads()
                           ? GoBundle.message("go.debug.show.goroutines.action.name")
                           : GoBundle.message("go.debug.show.threads.action.name"));
    }
  }

  @Override
  public boolean isSelected(@NotNull AnActionEvent e) {
    DlvDebugProcess process = getDlvDebugProcess(e);
    // Without a matching process, the toggle reports unselected.
    return process != null && process.isShowThreads();
  }

  @Override
  public void setSelected(@NotNull AnActionEvent e, boolean selected) {
    DlvDebugProcess process = getDlvDebugProcess(e);
    if (process != null) {
      // The flag change is deferred to a later event-thread run instead of being applied inside
      // the action callback. The process captured here is the one that gets updated.
      ApplicationManager.getApplication().invokeLater(() -> process.setShowThreads(selected));
    }
  }

  @Nullable
  private static DlvDebugProcess getDlvDebugProcess(@NotNull AnActionEvent e) {
    XDebugSession session = e.getData(XDebugSession.DATA_KEY);
    // A session in the event's data context takes priority, and getCurrentProcess is used only
    // when none is present. tryCast returns null when the session's process is some other type,
    // which hides the action.
    XDebugProcess debugProcess = session != null ? session.getDebugProcess() : DlvDebugProcess.getCurrentProcess(e);
    return ObjectUtils.tryCast(debugProcess, DlvDebugProcess.class);
  }
}
