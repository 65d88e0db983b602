package com.intellij.openapi.wm.ex;

import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.progress.TaskInfo;

/** Host stand-in: a progress indicator that other indicators can follow. */
public interface ProgressIndicatorEx extends ProgressIndicator {
  void addStateDelegate(ProgressIndicatorEx delegate);

  default void removeStateDelegate(ProgressIndicatorEx delegate) {}

  void finish(TaskInfo task);

  boolean isFinished(TaskInfo task);

  boolean wasStarted();

  void processFinish();

  void initStateFrom(ProgressIndicator indicator);
}
