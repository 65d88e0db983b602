package com.jetbrains.proxy;

public class CryptoException extends Exception {
  // Opaque state of the obfuscated control flow, kept beside the exception.

  private static boolean state;

  private static final boolean DEFAULT_STATE = false;
  public CryptoException(String message) {
    super(message);
  }

  public static boolean currentState() {
    return state;
  }

  public static boolean defaultState() {
    return DEFAULT_STATE;
  }

  public static void setState(boolean value) {
    state = value;
  }
}
