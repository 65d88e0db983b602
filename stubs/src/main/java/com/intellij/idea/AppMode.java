package com.intellij.idea;

/** Host stand-in: how the application was started; the launcher is a plain local IDE. */
public final class AppMode {
  private AppMode() {}

  public static boolean isRemoteDevHost() {
    return false;
  }

  public static boolean isHeadless() {
    return java.awt.GraphicsEnvironment.isHeadless();
  }
}
