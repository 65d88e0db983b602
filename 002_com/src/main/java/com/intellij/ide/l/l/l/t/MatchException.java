package com.intellij.ide.l.l.l.t;

public class MatchException extends RuntimeException {
  private final Object value0;
  private final Object value1;

  public MatchException(Object value0, Object value1) {
    this.value0 = value0;
    this.value1 = value1;
  }
}
