package com.intellij.remoteDev.util;

/** Host stand-in: the local user's name shown to the other side of a remote session; kept for the run. */
public final class LocalUserSettings {
  private static volatile String userName = System.getProperty("user.name");

  private LocalUserSettings() {}

  public static String getUserName() {
    return userName;
  }

  public static void setUserName(String name) {
    userName = name;
  }
}
