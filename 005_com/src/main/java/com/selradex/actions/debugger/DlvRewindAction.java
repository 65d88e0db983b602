/*
 * Action that asks the current debug process to rewind. It is shown and enabled only when a
 * process exists and reports support for reverse execution.
 */
package com.selradex.actions.debugger;

import com.selradex.dlv.DlvDebugProcess;
import com.intellij.openapi.actionSystem.ActionUpdateThread;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.project.DumbAware;

import org.jetbrains.annotations.NotNull;

public class DlvRewindAction extends AnAction implements DumbAware {
  @Override
  public @NotNull ActionUpdateThread getActionUpdateThread() {
    return ActionUpdateThread.BGT;
  }

  @Override
  public void update(@NotNull AnActionEvent e) {
    DlvDebugProcess process = DlvDebugProcess.getCurrentProcess(e);
    e.getPresentation().setEnabledAndVisible(process != null && process.supportsReverseExecution());
  }

  @Override
  public void actionPerformed(@NotNull AnActionEvent e) {
    DlvDebugProcess debugProcess = DlvDebugProcess.getCurrentProcess(e);
    // Both conditions are checked again here because the context at click time can differ from the
    // one seen by the last update.
    if (debugProcess != null && debugProcess.supportsReverseExecution()){
      debugProcess.rewind();
    }
  }
}
