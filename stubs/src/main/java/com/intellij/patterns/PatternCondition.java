package com.intellij.patterns;

import com.intellij.util.ProcessingContext;

/** Host stand-in: one named condition that a pattern adds with {@code with}. */
public abstract class PatternCondition<T> {
  private final String debugMethodName;

  public PatternCondition(String debugMethodName) {
    this.debugMethodName = debugMethodName;
  }

  public abstract boolean accepts(T t, ProcessingContext context);

  @Override
  public String toString() {
    return debugMethodName;
  }
}
