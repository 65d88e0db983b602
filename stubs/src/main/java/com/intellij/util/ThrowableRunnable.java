package com.intellij.util;

/** Host stand-in: a runnable that may throw. */
@FunctionalInterface
public interface ThrowableRunnable<T extends Throwable> {
  void run() throws T;
}
