package com.intellij.util.concurrency;

import javax.swing.SwingUtilities;

/** Host stand-in: checks of the thread a call runs on. */
public final class ThreadingAssertions {
  private ThreadingAssertions() {}

  public static void assertEventDispatchThread() {
    if (!SwingUtilities.isEventDispatchThread()) {
      throw new IllegalStateException("Access is allowed from the event dispatch thread only; current thread: " + Thread.currentThread().getName());
    }
  }
}
