package com.intellij.execution.ui;

/** Host stand-in: whether the new run/debug tool window layout is on; the launcher draws none, so it has the classic one. */
public final class UIExperiment {
  private UIExperiment() {}

  public static boolean isNewDebuggerUIEnabled() {
    return false;
  }
}
