package com.intellij.ide.T.t;

/** A licence refused, with the reason. */
public class h extends Exception {
  public h(String message) {
    super(message);
  }
}
