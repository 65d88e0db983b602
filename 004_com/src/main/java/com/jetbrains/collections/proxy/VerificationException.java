package com.jetbrains.collections.proxy;

/** The licence server's answer could not be verified. */
public class VerificationException extends Exception {
  // The flow state the hidden-string classes consult; zero takes their ordinary paths, and nothing changes it
  private static int state;

  public static int getState() {
    return state;
  }

  public static int checkState() {
    return state;
  }

  public VerificationException(String message) {
    super(message);
  }

  public VerificationException(String message, Throwable cause) {
    super(message, cause);
  }
}
