package com.intellij.openapi.actionSystem.ex;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;

/** Host stand-in: runs actions as the host does. */
public final class ActionUtil {
  private ActionUtil() {}

  public static void updateAction(AnAction action, AnActionEvent event) {
    action.update(event);
  }

  public static void performAction(AnAction action, AnActionEvent event) {
    com.intellij.openapi.application.ApplicationManager.getApplication().getMessageBus().syncPublisher(AnActionListener.TOPIC)
      .beforeActionPerformed(action, event);
    action.actionPerformed(event);
  }

  /** Runs the computation as under a modal progress window; the stand-in runs it at once on this thread. */
  public static <T> T underModalProgress(com.intellij.openapi.project.Project project, String title,
                                         com.intellij.openapi.util.Computable<T> computable) {
    return computable.compute();
  }
}
