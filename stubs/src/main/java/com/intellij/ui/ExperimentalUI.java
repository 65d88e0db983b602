package com.intellij.ui;

/** Host stand-in: whether the new user interface is on; the stand-in has the classic one. */
public final class ExperimentalUI {
  public static boolean isNewUI() {
    return false;
  }
}
