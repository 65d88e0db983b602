package com.intellij.util;

/** Host stand-in: yes, no or unknown. */
public enum ThreeState {
  YES, NO, UNSURE;

  public static ThreeState fromBoolean(boolean value) {
    return value ? YES : NO;
  }

  public boolean toBoolean() {
    if (this == UNSURE) throw new IllegalStateException("UNSURE is not a boolean");
    return this == YES;
  }
}
