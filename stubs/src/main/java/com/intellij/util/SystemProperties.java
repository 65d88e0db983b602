package com.intellij.util;

/** Host stand-in: the system properties the host reads. */
public final class SystemProperties {
  public static String getUserHome() {
    return System.getProperty("user.home");
  }
}
