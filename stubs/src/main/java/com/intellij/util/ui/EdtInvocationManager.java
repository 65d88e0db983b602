package com.intellij.util.ui;

import javax.swing.SwingUtilities;

/** Host stand-in: runs code on the event thread. */
public final class EdtInvocationManager {
  private EdtInvocationManager() {
  }

  /** Runs [runnable] on the event thread and waits for it; on the event thread it runs at once. */
  public static void invokeAndWaitIfNeeded(Runnable runnable) {
    if (SwingUtilities.isEventDispatchThread()) {
      runnable.run();
      return;
    }
    try {
      SwingUtilities.invokeAndWait(runnable);
    }
    catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
    catch (java.lang.reflect.InvocationTargetException e) {
      if (e.getCause() instanceof RuntimeException runtime) throw runtime;
      throw new RuntimeException(e.getCause());
    }
  }
}
