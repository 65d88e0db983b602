package org.jetbrains.concurrency;

import java.util.function.Supplier;

/** Host stand-in: factories of settled promises. */
public final class Promises {
  private Promises() {}

  public static <T> Promise<T> resolvedPromise(T result) {
    AsyncPromise<T> promise = new AsyncPromise<>();
    promise.setResult(result);
    return promise;
  }

  public static <T> Promise<T> resolvedPromise() {
    return resolvedPromise(null);
  }

  public static <T> CancellablePromise<T> resolvedCancellablePromise(T result) {
    AsyncPromise<T> promise = new AsyncPromise<>();
    promise.setResult(result);
    return promise;
  }

  public static <T> Promise<T> rejectedPromise(Throwable error) {
    AsyncPromise<T> promise = new AsyncPromise<>();
    promise.setError(error);
    return promise;
  }

  public static <T> Promise<T> rejectedPromise(String error) {
    return rejectedPromise(createError(error));
  }

  public static <T> Promise<T> rejectedPromise() {
    return rejectedPromise("rejected");
  }

  /** Logs the failure as an error unless it is a plain message error (one that {@link #createError} made). */
  public static void errorIfNotMessage(com.intellij.openapi.diagnostic.Logger logger, Throwable error) {
    if (error.getClass() == RuntimeException.class && error.getCause() == null) logger.warn(error.getMessage());
    else logger.error(error);
  }

  public static RuntimeException createError(String message) {
    return new RuntimeException(message);
  }

  /** Computes the value on a pooled thread. */
  public static <T> Promise<T> runAsync(java.util.function.Supplier<? extends T> supplier) {
    AsyncPromise<T> promise = new AsyncPromise<>();
    com.intellij.openapi.application.ApplicationManager.getApplication().executeOnPooledThread(() -> compute(promise, supplier));
    return promise;
  }

  /** The results of all promises in order; a failure fails the whole unless errors are ignored (a failed one then adds nothing). */
  public static <T> Promise<java.util.List<T>> collectResults(java.util.Collection<? extends Promise<? extends T>> promises, boolean ignoreErrors) {
    AsyncPromise<java.util.List<T>> result = new AsyncPromise<>();
    java.util.List<Promise<? extends T>> list = new java.util.ArrayList<>(promises);
    Object[] values = new Object[list.size()];
    boolean[] failed = new boolean[list.size()];
    java.util.concurrent.atomic.AtomicInteger left = new java.util.concurrent.atomic.AtomicInteger(list.size());
    if (list.isEmpty()) result.setResult(new java.util.ArrayList<>());
    for (int i = 0; i < list.size(); i++) {
      int index = i;
      Promise<? extends T> promise = list.get(i);
      if (!ignoreErrors) promise.onError(result::setError);
      promise.onProcessed(value -> {
        if (promise.isSucceeded()) values[index] = value;
        else failed[index] = true;
        if (left.decrementAndGet() == 0 && result.getState() == Promise.State.PENDING) {
          java.util.List<T> collected = new java.util.ArrayList<>();
          for (int j = 0; j < values.length; j++) {
            @SuppressWarnings("unchecked") T v = (T)values[j];
            if (!failed[j]) collected.add(v);
          }
          result.setResult(collected);
        }
      });
    }
    return result;
  }

  /** Settles the promise with what the supplier computes, or with its failure. */
  public static <T> void compute(AsyncPromise<T> promise, Supplier<? extends T> supplier) {
    try {
      promise.setResult(supplier.get());
    }
    catch (Throwable e) {
      promise.setError(e);
    }
  }

  /** A promise that is cancelled: it fails with a cancellation. */
  public static <T> Promise<T> cancelledPromise() {
    return rejectedPromise(new java.util.concurrent.CancellationException("cancelled"));
  }
}
