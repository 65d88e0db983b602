package com.intellij.openapi.util;

/** Host stand-in: data that cannot be stored. */
public class WriteExternalException extends RuntimeException {
  public WriteExternalException() {}

  public WriteExternalException(String message) {
    super(message);
  }
}
