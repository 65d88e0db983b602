package com.intellij.openapi.actionSystem.ex;

import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.AnActionResult;

/** Host stand-in: the action manager with the steps around performing an action. */
public abstract class ActionManagerEx extends ActionManager {
  public static ActionManagerEx getInstanceEx() {
    return (ActionManagerEx)getInstance();
  }

  /** Runs [performRunnable] for [action]; a failure is passed on, so the action counts as performed when it returns. */
  public AnActionResult performWithActionCallbacks(AnAction action, AnActionEvent event, Runnable performRunnable) {
    performRunnable.run();
    return AnActionResult.PERFORMED;
  }
}
