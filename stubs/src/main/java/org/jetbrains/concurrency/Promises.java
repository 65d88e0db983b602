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

  public static RuntimeException createError(String message) {
    return new RuntimeException(message);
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
}
