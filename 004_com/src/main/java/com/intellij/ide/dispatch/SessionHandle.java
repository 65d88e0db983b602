package com.intellij.ide.dispatch;

import java.util.concurrent.CompletionStage;

/** A licence session with the backend: connect, send a consent's value, check a name, look up its state. */
public interface SessionHandle {
  CompletionStage<Void> connect();

  void send(char keyHigh, int keyMid, int keyLow, String name, boolean value);

  boolean validate(String name, char keyHigh, int keyMid, int keyLow);

  boolean lookup(long key);
}
