package com.jetbrains.proxy;

public class CryptoException extends Exception {
  private static boolean state;

  // Opaque state of the obfuscated control flow, kept beside the exception.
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
