package com.intellij.util.concurrency;

import javax.swing.SwingUtilities;

/** Host stand-in: threading checks; the stand-in has no model lock, so only the event thread is checked. */
public final class ThreadingAssertions {
  private ThreadingAssertions() {}

  public static void assertReadAccess() {}

  public static void softAssertReadAccess() {}

  public static void assertWriteAccess() {}

  public static void assertEventDispatchThread() {
    if (!SwingUtilities.isEventDispatchThread()) throw new IllegalStateException("Access is allowed from the event dispatch thread only");
  }

  public static void assertBackgroundThread() {
    if (SwingUtilities.isEventDispatchThread()) throw new IllegalStateException("Access from the event dispatch thread is not allowed");
  }
}
