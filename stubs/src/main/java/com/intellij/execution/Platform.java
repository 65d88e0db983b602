package com.intellij.execution;

/** Host stand-in: the family of an operating system, with its separators. */
public enum Platform {
  WINDOWS('\\', ';', "\r\n"), UNIX('/', ':', "\n");

  public final char fileSeparator;
  public final char pathSeparator;
  public final String lineSeparator;

  Platform(char fileSeparator, char pathSeparator, String lineSeparator) {
    this.fileSeparator = fileSeparator;
    this.pathSeparator = pathSeparator;
    this.lineSeparator = lineSeparator;
  }

  public static Platform current() {
    return System.getProperty("os.name").toLowerCase().startsWith("windows") ? WINDOWS : UNIX;
  }
}
