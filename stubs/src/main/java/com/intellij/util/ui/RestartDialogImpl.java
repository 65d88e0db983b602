package com.intellij.util.ui;

import com.intellij.openapi.application.ApplicationManager;
import host.Host;

/** Host stand-in: the dialogs that offer to restart the IDE; the launcher answers them, and a restart exits. */
public final class RestartDialogImpl {
  private RestartDialogImpl() {
  }

  /** Tells that a restart is needed and offers it. */
  public static void showRestartRequired() {
    restartIf(Host.ask("The IDE must be restarted to apply the changes. Restart/Not now", "Not now"));
  }

  /** Asks before restarting. */
  public static void restartWithConfirmation() {
    restartIf(Host.ask("Restart the IDE? Restart/Cancel", "Cancel"));
  }

  private static void restartIf(String answer) {
    if ("Restart".equals(answer)) ApplicationManager.getApplication().exit(false, true, true);
  }
}
