package com.intellij.ide.notification;

/** Where a licence action is performed from: the settings banner, or a notification of some kind. */
public class ActionContext {
  public static final ActionContext BANNER = new ActionContext();
}
