package com.intellij.openapi.util.io;

/** Host stand-in: path helpers that do not depend on the running system. */
public final class OSAgnosticPathUtil {
  private OSAgnosticPathUtil() {}

  public static String expandUserHome(String path) {
    return FileUtil.expandUserHome(path);
  }

  public static boolean isAbsolute(String path) {
    return path.startsWith("/") || path.length() > 2 && path.charAt(1) == ':';
  }
}
