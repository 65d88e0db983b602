package com.intellij.openapi.progress.util;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.progress.ProcessCanceledException;
import com.intellij.openapi.progress.ProgressIndicator;

/** Host stand-in: runs read tasks in the background; the stand-in has no write actions to yield to. */
public final class ProgressIndicatorUtils {
  private ProgressIndicatorUtils() {}

  public static void scheduleWithWriteActionPriority(ReadTask task) {
    scheduleWithWriteActionPriority(new ProgressIndicatorBase(), task);
  }

  public static void scheduleWithWriteActionPriority(ProgressIndicator indicator, ReadTask task) {
    ApplicationManager.getApplication().executeOnPooledThread(() -> {
      try {
        ReadTask.Continuation continuation = task.runBackgroundProcess(indicator);
        if (continuation != null) ApplicationManager.getApplication().invokeLater(continuation.getAction());
      }
      catch (ProcessCanceledException e) {
        task.onCanceled(indicator);
      }
    });
  }

  public static void checkCancelledEvenWithPCEDisabled(ProgressIndicator indicator) {
    if (indicator != null) indicator.checkCanceled();
  }
}
