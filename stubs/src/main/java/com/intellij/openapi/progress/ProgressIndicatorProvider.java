package com.intellij.openapi.progress;

/** Host stand-in: the progress of the running task, asked whether it was cancelled. */
public final class ProgressIndicatorProvider {
  private ProgressIndicatorProvider() {
  }

  public static void checkCanceled() {
    ProgressManager.checkCanceled();
  }
}
