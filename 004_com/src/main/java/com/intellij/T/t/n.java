package com.intellij.T.t;

/** A licence's value that cannot be read. */
public class n extends Exception {
  public n(String message) {
    super(message);
  }
}
