package com.intellij.openapi.actionSystem;

import com.intellij.openapi.application.ApplicationManager;

/** Host stand-in: the registry of actions by id. */
public abstract class ActionManager {
  public static ActionManager getInstance() {
    return ApplicationManager.getApplication().getService(ActionManager.class);
  }

  public abstract AnAction getAction(String id);

  public abstract String getId(AnAction action);

  public abstract void registerAction(String id, AnAction action);

  public abstract void unregisterAction(String id);

  public abstract ActionToolbar createActionToolbar(String place, ActionGroup group, boolean horizontal);
}
