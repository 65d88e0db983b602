package com.intellij.util;

/** Host stand-in: which product the host is; the launcher names itself by the idea.platform.prefix property. */
public final class PlatformUtils {
  private PlatformUtils() {}

  public static String getPlatformPrefix() {
    return System.getProperty("idea.platform.prefix", "Host");
  }

  public static boolean isGoIde() {
    return "GoLand".equals(getPlatformPrefix());
  }

  public static boolean isIntelliJ() {
    return "idea".equalsIgnoreCase(getPlatformPrefix());
  }

  public static boolean isJetBrainsClient() {
    return false;
  }
}
