package com.intellij.util;

/** Host stand-in: system property helpers. */
public final class SystemProperties {
  private SystemProperties() {}

  public static String getUserHome() {
    return System.getProperty("user.home");
  }

  public static String getUserName() {
    return System.getProperty("user.name");
  }

  public static boolean getBooleanProperty(String key, boolean defaultValue) {
    String value = System.getProperty(key);
    return value == null ? defaultValue : Boolean.parseBoolean(value);
  }

  public static int getIntProperty(String key, int defaultValue) {
    try {
      return Integer.parseInt(System.getProperty(key, String.valueOf(defaultValue)));
    }
    catch (NumberFormatException e) {
      return defaultValue;
    }
  }

  public static String getLineSeparator() {
    return System.lineSeparator();
  }
}
