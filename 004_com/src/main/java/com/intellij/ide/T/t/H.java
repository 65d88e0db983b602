package com.intellij.ide.T.t;

/** A licence value whose derived forms the check compares. */
public class H {
  final String value;

  public H(String value) {
    this.value = value;
  }
}
