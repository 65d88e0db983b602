package com.intellij.openapi.application;

import com.intellij.openapi.util.ThrowableComputable;

/** Host stand-in: runs a write action on the event thread. */
public final class WriteAction {
  private WriteAction() {}

  public static void run(Runnable action) {
    ApplicationManager.getApplication().runWriteAction(action);
  }

  public static <T, E extends Throwable> T compute(ThrowableComputable<T, E> action) throws E {
    return ApplicationManager.getApplication().runWriteAction(action);
  }

  public static void runAndWait(Runnable action) {
    ApplicationManager.getApplication().invokeAndWait(() -> run(action));
  }
}
