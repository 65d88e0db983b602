package com.intellij.ide.actions.reflect;

public class DialogRequest {
  private final String message;
  private final boolean modal;
  private final NotificationAction2[] actions;

  public DialogRequest(String message, boolean modal, NotificationAction2[] actions) {
    this.message = message;
    this.modal = modal;
    this.actions = actions;
  }
}
