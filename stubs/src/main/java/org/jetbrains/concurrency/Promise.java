package org.jetbrains.concurrency;

import com.intellij.util.Function;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.Consumer;

/** Host stand-in: a value computed later, with callbacks on success, error and completion. */
public interface Promise<T> {
  enum State { PENDING, SUCCEEDED, REJECTED }

  State getState();

  default boolean isSucceeded() {
    return getState() == State.SUCCEEDED;
  }

  default boolean isRejected() {
    return getState() == State.REJECTED;
  }

  <SUB_RESULT> Promise<SUB_RESULT> then(Function<? super T, ? extends SUB_RESULT> done);

  <SUB_RESULT> Promise<SUB_RESULT> thenAsync(Function<? super T, ? extends Promise<SUB_RESULT>> done);

  Promise<T> onSuccess(Consumer<? super T> handler);

  Promise<T> onError(Consumer<? super Throwable> handler);

  Promise<T> onProcessed(Consumer<? super T> processed);

  Promise<T> processed(Promise<? super T> child);

  T blockingGet(int timeout, TimeUnit unit) throws TimeoutException, ExecutionException;

  default T blockingGet(int timeoutMillis) throws TimeoutException, ExecutionException {
    return blockingGet(timeoutMillis, TimeUnit.MILLISECONDS);
  }
}
