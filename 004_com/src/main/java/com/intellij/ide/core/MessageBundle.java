package com.intellij.ide.core;

/**
 * Stand-in for the missing lookup of hidden messages by encoded keys: it decodes nothing and resolves nothing, so every
 * message fails with a plain "hidden member" error.
 */
public final class MessageBundle {
  private MessageBundle() {}

  public static String message(char keyHigh, int keyMiddle, int keyLow, String key, Object[] params) {
    long id = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
    throw new IllegalStateException("hidden member " + id + ": not resolved");
  }
}
