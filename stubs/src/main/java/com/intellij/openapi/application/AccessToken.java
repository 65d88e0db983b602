package com.intellij.openapi.application;

/** Host stand-in: something held until closed (a lock, a client context). */
public abstract class AccessToken implements AutoCloseable {
  public static final AccessToken EMPTY_ACCESS_TOKEN = new AccessToken() {
    @Override
    public void finish() {
    }
  };

  public abstract void finish();

  @Override
  public final void close() {
    finish();
  }
}
