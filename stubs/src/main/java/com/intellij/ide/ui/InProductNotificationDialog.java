package com.intellij.ide.ui;

import com.intellij.openapi.project.Project;

/** Host stand-in: the dialog that shows a notification sent to the product; its lines go to the host's output. */
public class InProductNotificationDialog {
  private final int id;
  private final long timestamp;

  public InProductNotificationDialog(Project project, int id, long timestamp) {
    this.id = id;
    this.timestamp = timestamp;
  }

  /** Whether in-product notification dialogs are on: the host shows them. */
  public static boolean enabled() {
    return true;
  }

  public void show() {
    host.Host.show("in-product notification " + id + " of " + timestamp);
  }

  /** Handles the action the user chose in the dialog, asked through the host. */
  public void handleAction() {
    host.Host.ask("in-product notification " + id + ": action", "close");
  }
}
