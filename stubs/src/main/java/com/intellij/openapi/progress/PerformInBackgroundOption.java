package com.intellij.openapi.progress;

/** Host stand-in: whether a task starts in the background. */
public interface PerformInBackgroundOption {
  PerformInBackgroundOption ALWAYS_BACKGROUND = () -> true;
  PerformInBackgroundOption DEAF = () -> false;

  boolean shouldStartInBackground();

  default void processSentToBackground() {}
}
