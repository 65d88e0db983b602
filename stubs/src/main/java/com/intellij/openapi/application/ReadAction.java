package com.intellij.openapi.application;

import com.intellij.openapi.util.Computable;
import com.intellij.openapi.util.ThrowableComputable;

/** Host stand-in: runs a read action; the stand-in has no model lock, so it runs directly. */
public final class ReadAction {
  private ReadAction() {}

  public static <E extends Throwable> void run(com.intellij.util.ThrowableRunnable<E> action) throws E {
    action.run();
  }

  public static <T, E extends Throwable> T compute(ThrowableComputable<T, E> action) throws E {
    return action.compute();
  }

  public static <T> T computeCancellable(Computable<T> action) {
    return action.compute();
  }

  public static <T> NonBlockingReadAction<T> nonBlocking(java.util.concurrent.Callable<? extends T> task) {
    return new NonBlockingReadAction<>(task);
  }
}
