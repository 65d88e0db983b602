package com.intellij.util;

/** Host stand-in: sleeping and timing. */
public final class TimeoutUtil {
  private TimeoutUtil() {}

  public static void sleep(long millis) {
    try {
      Thread.sleep(millis);
    }
    catch (InterruptedException ignored) {
      Thread.currentThread().interrupt();
    }
  }

  public static long getDurationMillis(long startNanoTime) {
    return (System.nanoTime() - startNanoTime) / 1_000_000;
  }

  public static <E extends Throwable> long measureExecutionTime(ThrowableRunnable<E> runnable) throws E {
    long start = System.currentTimeMillis();
    runnable.run();
    return System.currentTimeMillis() - start;
  }
}
