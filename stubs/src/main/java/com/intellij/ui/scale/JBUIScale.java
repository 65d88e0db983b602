package com.intellij.ui.scale;

/** Host stand-in: the user interface's scale; the stand-in does not scale. */
public final class JBUIScale {
  private JBUIScale() {
  }

  public static int scale(int value) {
    return value;
  }

  public static float scale(float value) {
    return value;
  }
}
