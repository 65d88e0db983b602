package com.intellij.ide.cache;

/** A licence that could not be stored. */
public class DispatchException extends Exception {
  public DispatchException(String message, Throwable cause) {
    super(message, cause);
  }
}
