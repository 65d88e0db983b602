package com.intellij.ide.gdpr;

/** Host stand-in: the version of a user agreement, "major.minor"; an unknown version is -1.-1. */
public final class Version {
  public static final Version UNKNOWN = new Version(-1, -1);

  private final int major;
  private final int minor;

  public Version(int major, int minor) {
    this.major = major;
    this.minor = minor;
  }

  public static Version fromString(String text) {
    if (text == null) return UNKNOWN;
    String[] parts = text.trim().split("\\.");
    try {
      return new Version(Integer.parseInt(parts[0]), parts.length > 1 ? Integer.parseInt(parts[1]) : 0);
    }
    catch (NumberFormatException e) {
      return UNKNOWN;
    }
  }

  public boolean isUnknown() {
    return major < 0 || minor < 0;
  }

  @Override
  public String toString() {
    return major + "." + minor;
  }
}
