package com.intellij.openapi.util;

/** Host stand-in: stored data that cannot be read. */
public class InvalidDataException extends RuntimeException {
  public InvalidDataException() {}

  public InvalidDataException(String message) {
    super(message);
  }
}
