package com.intellij.openapi.progress;

/** Host stand-in: what the user sees of a running task. */
public interface TaskInfo {
  String getTitle();

  default String getCancelText() {
    return "Cancel";
  }

  boolean isCancellable();
}
