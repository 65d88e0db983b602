package com.intellij.openapi.progress;

import kotlinx.coroutines.Job;

import java.util.concurrent.CancellationException;

/** Host stand-in: checks whether the running work was cancelled. */
public final class Cancellation {
  /** Throws when the current thread was interrupted; coroutine callers check their own job. */
  public static void ensureActive() {
    if (Thread.currentThread().isInterrupted()) throw new CancellationException("cancelled");
  }
}
