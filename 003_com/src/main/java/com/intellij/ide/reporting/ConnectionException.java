package com.intellij.ide.reporting;

/** A licence request failed: its message and the server's details. */
public class ConnectionException extends Exception {
  private final String details;

  public ConnectionException(String message, String details, long key) {
    super(message);
    this.details = details;
  }
}
