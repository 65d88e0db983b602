package com.intellij.ide.license;

import java.util.function.Consumer;

/** A callback of the licence code's remote calls: a message and the consumer of the session's events. */
public class SessionCallback {
  private final String message;
  private final Consumer<SessionEvent> consumer;

  public SessionCallback(String message, long key, Consumer<SessionEvent> consumer) {
    this.message = message;
    this.consumer = consumer;
  }
}
