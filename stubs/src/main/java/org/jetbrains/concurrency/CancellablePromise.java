package org.jetbrains.concurrency;

import java.util.concurrent.Future;

/** Host stand-in: a promise that can be cancelled and waited on as a future. */
public interface CancellablePromise<T> extends Promise<T>, Future<T> {
  void cancel();
}
