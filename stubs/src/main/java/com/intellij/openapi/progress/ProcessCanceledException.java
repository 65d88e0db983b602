package com.intellij.openapi.progress;

/** Host stand-in: thrown when the running work is cancelled. */
public class ProcessCanceledException extends RuntimeException {
  public ProcessCanceledException() {}

  public ProcessCanceledException(Throwable cause) {
    super(cause);
  }
}
