package com.intellij.ide;

/** Host stand-in: power save mode, which turns background work off; off unless set. */
public final class PowerSaveMode {
  private static volatile boolean enabled;

  private PowerSaveMode() {}

  public static boolean isEnabled() {
    return enabled;
  }

  public static void setEnabled(boolean value) {
    enabled = value;
  }
}
