package com.intellij.util;

/** Host stand-in: system property helpers. */
public final class SystemProperties {
  private SystemProperties() {
  }

  public static String getUserName() {
    return System.getProperty("user.name");
  }
}
