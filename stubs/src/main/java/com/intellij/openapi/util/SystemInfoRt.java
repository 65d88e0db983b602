package com.intellij.openapi.util;

import java.util.Locale;

/** Host stand-in: the operating system the host runs on. */
public final class SystemInfoRt {
  private static final String OS = System.getProperty("os.name", "").toLowerCase(Locale.ROOT);
  public static final boolean isMac = OS.startsWith("mac");
  public static final boolean isWindows = OS.startsWith("windows");
  public static final boolean isLinux = OS.startsWith("linux");

  private SystemInfoRt() {}
}
