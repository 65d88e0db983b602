package com.intellij.openapi.progress.impl;

import com.intellij.openapi.progress.Task;
import com.intellij.openapi.progress.util.ProgressIndicatorBase;

/** Host stand-in: the indicator of a background task as the status bar would show it. */
public class BackgroundableProcessIndicator extends ProgressIndicatorBase {
  private final Task.Backgroundable task;

  public BackgroundableProcessIndicator(Task.Backgroundable task) {
    this.task = task;
    setText(task.getTitle());
  }

  public String getTitle() {
    return task.getTitle();
  }

  public Task.Backgroundable getTask() {
    return task;
  }
}
