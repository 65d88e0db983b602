package com.intellij.openapi.progress.impl;

import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.progress.ProgressManager;

import java.util.List;

/** Host stand-in: the progress manager's implementation. */
public class CoreProgressManager extends ProgressManager {
  public static CoreProgressManager getInstanceEx() {
    return new CoreProgressManager();
  }

  /** Whether background tasks stay background ones without a display; the launcher's do. */
  public static boolean shouldKeepTasksAsynchronousInHeadlessMode() {
    return true;
  }

  public static boolean shouldKeepTasksAsynchronous() {
    return true;
  }

  /** The indicators of the processes running now. */
  public static List<ProgressIndicator> getCurrentIndicators() {
    return List.copyOf(RUNNING);
  }
}
