package com.intellij.ide.l.l.l;

public class M extends RuntimeException {
  private final String reason;

  public M(String reason, long errorKey) {
    this.reason = reason;
  }
}
