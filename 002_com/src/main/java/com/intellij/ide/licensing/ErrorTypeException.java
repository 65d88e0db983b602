package com.intellij.ide.licensing;

public class ErrorTypeException extends RuntimeException {
  private final String title;
  private final String message;

  public ErrorTypeException(long errorKey, String title, String message) {
    this.title = title;
    this.message = message;
  }
}
