package com.intellij.ide.T.t;

/** A handler that cannot be bound to its content. */
public class ns extends Exception {
  public ns(String message) {
    super(message);
  }
}
