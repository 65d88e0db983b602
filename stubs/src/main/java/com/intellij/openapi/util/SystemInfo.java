package com.intellij.openapi.util;

/** Host stand-in: the operating system and Java runtime the host runs on. */
public final class SystemInfo extends SystemInfoRt {
  public static final String OS_ARCH = System.getProperty("os.arch");
  public static final String OS_VERSION = System.getProperty("os.version");
  public static final boolean is64Bit = OS_ARCH.contains("64");
  public static final boolean isXWindow = isUnix && !isMac;

  private SystemInfo() {}
}
