package com.intellij.execution.target;

/** Host stand-in: whether runs may go to run targets; they may. */
public final class RunTargetsEnabled {
  private RunTargetsEnabled() {}

  public static boolean get() {
    return true;
  }
}
