package com.intellij.openapi.progress;

import java.util.concurrent.CancellationException;

/** Host stand-in: thrown when a task is cancelled. */
public class ProcessCanceledException extends CancellationException {
  public ProcessCanceledException() {}

  public ProcessCanceledException(Throwable cause) {
    super(cause == null ? null : cause.getMessage());
    initCause(cause);
  }
}
