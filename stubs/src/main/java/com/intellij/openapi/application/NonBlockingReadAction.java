package com.intellij.openapi.application;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;

import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

/** Host stand-in: a read action computed in the background, whose result is then handed to the event thread. */
public final class NonBlockingReadAction<T> {
  private final Callable<? extends T> myTask;
  private Consumer<? super T> myUiContinuation;
  private Disposable myParent;

  NonBlockingReadAction(Callable<? extends T> task) {
    myTask = task;
  }

  public NonBlockingReadAction<T> finishOnUiThread(ModalityState state, Consumer<? super T> consumer) {
    myUiContinuation = consumer;
    return this;
  }

  public NonBlockingReadAction<T> expireWhen(java.util.function.BooleanSupplier expireCondition) {
    return this;
  }

  public NonBlockingReadAction<T> inSmartMode(com.intellij.openapi.project.Project project) {
    return this;
  }

  public NonBlockingReadAction<T> coalesceBy(Object... equality) {
    return this;
  }

  public T executeSynchronously() {
    try {
      return myTask.call();
    }
    catch (RuntimeException e) {
      throw e;
    }
    catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  public NonBlockingReadAction<T> expireWith(Disposable parent) {
    myParent = parent;
    return this;
  }

  public org.jetbrains.concurrency.AsyncPromise<T> submit(Executor executor) {
    org.jetbrains.concurrency.AsyncPromise<T> result = new org.jetbrains.concurrency.AsyncPromise<>();
    executor.execute(() -> {
      try {
        T value = myTask.call();
        if (myUiContinuation != null) {
          ApplicationManager.getApplication().invokeLater(() -> {
            if (myParent == null || !Disposer.isDisposed(myParent)) myUiContinuation.accept(value);
          });
        }
        result.complete(value);
      }
      catch (Throwable e) {
        result.completeExceptionally(e);
      }
    });
    return result;
  }
}
