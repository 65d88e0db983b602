package com.intellij.ide.T.t;

/** A licence refused because its entry is active. */
public class g extends Exception {
  public g() {
  }
}
