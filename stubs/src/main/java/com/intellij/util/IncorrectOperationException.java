package com.intellij.util;

/** Host stand-in: an edit of the code that cannot be made. */
public class IncorrectOperationException extends RuntimeException {
  public IncorrectOperationException() {
  }

  public IncorrectOperationException(String message) {
    super(message);
  }
}
