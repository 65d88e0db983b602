package org.jetbrains.concurrency;

import com.intellij.util.Function;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.Consumer;

/** Host stand-in: a promise settled by setResult or setError; it is a CompletableFuture too. */
public class AsyncPromise<T> extends CompletableFuture<T> implements CancellablePromise<T> {
  private final CompletableFuture<T> future = this;

  public AsyncPromise() {
  }

  public void setResult(T result) {
    complete(result);
  }

  public boolean setError(Throwable error) {
    return completeExceptionally(error);
  }

  public boolean setError(String message) {
    return setError(Promises.createError(message));
  }

  @Override
  public State getState() {
    if (!future.isDone()) return State.PENDING;
    return future.isCompletedExceptionally() ? State.REJECTED : State.SUCCEEDED;
  }

  @Override
  public <R> Promise<R> then(Function<? super T, ? extends R> done) {
    AsyncPromise<R> result = new AsyncPromise<>();
    future.whenComplete((value, error) -> {
      if (error != null) result.setError(unwrap(error));
      else {
        try {
          result.setResult(done.fun(value));
        }
        catch (Throwable e) {
          result.setError(e);
        }
      }
    });
    return result;
  }

  @Override
  public <R> Promise<R> thenAsync(Function<? super T, ? extends Promise<R>> done) {
    AsyncPromise<R> result = new AsyncPromise<>();
    future.whenComplete((value, error) -> {
      if (error != null) {
        result.setError(unwrap(error));
        return;
      }
      try {
        Promise<R> next = done.fun(value);
        if (next == null) result.setResult(null);
        else next.processed(result);
      }
      catch (Throwable e) {
        result.setError(e);
      }
    });
    return result;
  }

  @Override
  public Promise<T> onSuccess(Consumer<? super T> handler) {
    future.whenComplete((value, error) -> {
      if (error == null) handler.accept(value);
    });
    return this;
  }

  @Override
  public Promise<T> onError(Consumer<? super Throwable> handler) {
    future.whenComplete((value, error) -> {
      if (error != null) handler.accept(unwrap(error));
    });
    return this;
  }

  @Override
  public Promise<T> onProcessed(Consumer<? super T> processed) {
    future.whenComplete((value, error) -> processed.accept(error == null ? value : null));
    return this;
  }

  @SuppressWarnings("unchecked")
  @Override
  public Promise<T> processed(Promise<? super T> child) {
    if (child instanceof AsyncPromise) {
      AsyncPromise<T> target = (AsyncPromise<T>)child;
      future.whenComplete((value, error) -> {
        if (error != null) target.setError(unwrap(error));
        else target.setResult(value);
      });
    }
    return this;
  }

  @Override
  public T blockingGet(int timeout, TimeUnit unit) throws TimeoutException, ExecutionException {
    try {
      return future.get(timeout, unit);
    }
    catch (InterruptedException e) {
      throw new ExecutionException(e);
    }
  }

  @Override
  public void cancel() {
    future.cancel(false);
  }


  private static Throwable unwrap(Throwable error) {
    return error instanceof CompletionException && error.getCause() != null ? error.getCause() : error;
  }
}
