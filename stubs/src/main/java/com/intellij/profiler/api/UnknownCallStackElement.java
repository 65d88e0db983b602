package com.intellij.profiler.api;

/** Host stand-in: a frame whose function is not known. */
public final class UnknownCallStackElement extends BaseCallStackElement {
  public static final UnknownCallStackElement INSTANCE = new UnknownCallStackElement();

  @Override
  public String fullName() {
    return "<unknown>";
  }
}
