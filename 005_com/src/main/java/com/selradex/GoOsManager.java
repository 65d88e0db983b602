package com.selradex;

import java.util.Locale;

/** The operating system the IDE runs on. */
public final class GoOsManager {
  private static final String OS = System.getProperty("os.name", "").toLowerCase(Locale.ROOT);

  private GoOsManager() {
  }

  public static boolean isWindows() {
    return OS.startsWith("windows");
  }

  public static boolean isMac() {
    return OS.startsWith("mac");
  }

  public static boolean isLinux() {
    return OS.startsWith("linux");
  }
}
