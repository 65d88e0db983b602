package com.intellij.openapi.util;

import java.util.concurrent.CompletableFuture;

/** Host stand-in: the outcome of an action that ends later, done or rejected. */
public class ActionCallback {
  public static final ActionCallback DONE = new ActionCallback().setDone();
  public static final ActionCallback REJECTED = new ActionCallback().setRejected();

  private final CompletableFuture<Boolean> outcome = new CompletableFuture<>();

  public ActionCallback setDone() {
    outcome.complete(true);
    return this;
  }

  public ActionCallback setRejected() {
    outcome.complete(false);
    return this;
  }

  public boolean isDone() {
    return Boolean.TRUE.equals(outcome.getNow(null));
  }

  public boolean isRejected() {
    return Boolean.FALSE.equals(outcome.getNow(null));
  }
}
