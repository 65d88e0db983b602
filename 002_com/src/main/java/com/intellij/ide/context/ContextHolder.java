package com.intellij.ide.context;

public final class ContextHolder {
  private static Object current;

  // The context of the running check: none until one is set.

  private ContextHolder() {
  }

  public static Object get() {
    return current;
  }
}
