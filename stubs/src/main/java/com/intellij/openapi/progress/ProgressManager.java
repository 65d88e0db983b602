package com.intellij.openapi.progress;

/** Host stand-in: cancellation checks of the current thread; an interrupted thread counts as cancelled. */
public class ProgressManager {
  private static final ProgressManager INSTANCE = new ProgressManager();

  public static ProgressManager getInstance() {
    return INSTANCE;
  }

  public static void checkCanceled() {
    if (Thread.currentThread().isInterrupted()) throw new ProcessCanceledException();
  }
}
