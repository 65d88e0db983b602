package com.jetbrains.collections.proxy;

/** The licence server's answer could not be verified. */
public class VerificationException extends Exception {
  public VerificationException(String message) {
    super(message);
  }

  public VerificationException(String message, Throwable cause) {
    super(message, cause);
  }
}
