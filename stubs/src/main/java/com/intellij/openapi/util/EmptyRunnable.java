package com.intellij.openapi.util;

/** Host stand-in: a runnable that does nothing. */
public final class EmptyRunnable implements Runnable {
  public static final Runnable INSTANCE = new EmptyRunnable();

  public static Runnable getInstance() {
    return INSTANCE;
  }

  @Override
  public void run() {}
}
