package com.intellij.profiler.api;

/** Host stand-in: a frame of a call stack. */
public abstract class BaseCallStackElement {
  public abstract String fullName();

  @Override
  public String toString() {
    return fullName();
  }
}
