package com.intellij.ide.core.cache;

/** A licence request that failed; the error report shows it. */
public class DispatchException extends Exception {
  public DispatchException(String message, Throwable cause) {
    super(message, cause);
  }
}
