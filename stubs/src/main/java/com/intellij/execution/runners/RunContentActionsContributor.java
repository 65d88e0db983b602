package com.intellij.execution.runners;

import com.intellij.openapi.actionSystem.AnAction;

/** Host stand-in: a console that adds actions to its run tab's tool bar. */
public interface RunContentActionsContributor {
  AnAction[] getActions();

  AnAction[] getAdditionalActions();

  void hideOriginalActions();
}
