package com.selradex.sdk;

// Interim copy for the training and terminal scope: the members of sdk/GoSdkVersion.java (Go project and run scope, not in
// the build yet) that the lessons and the terminal spec call. Delete this file when that class is built.

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public enum GoSdkVersion {
  UNKNOWN("unknown"),
  GO_1_1("1.1"), GO_1_2("1.2"), GO_1_3("1.3"), GO_1_4("1.4"), GO_1_5("1.5"), GO_1_6("1.6"), GO_1_7("1.7"), GO_1_8("1.8"),
  GO_1_9("1.9"), GO_1_10("1.10"), GO_1_11("1.11"), GO_1_12("1.12"), GO_1_13("1.13"), GO_1_14("1.14"), GO_1_15("1.15"),
  GO_1_16("1.16"), GO_1_17("1.17"), GO_1_18("1.18"), GO_1_19("1.19"), GO_1_20("1.20"), GO_1_21("1.21"), GO_1_22("1.22"),
  GO_1_23("1.23"), GO_1_24("1.24"), GO_1_25("1.25"), GO_1_26("1.26"),
  GO_DEVEL("devel");

  private final String myText;

  GoSdkVersion(String text) {
    myText = text;
  }

  public boolean isAtLeast(@NotNull GoSdkVersion version) {
    return version != UNKNOWN && compareTo(version) >= 0;
  }

  public boolean isLessThan(@NotNull GoSdkVersion version) {
    return version != UNKNOWN && compareTo(version) < 0;
  }

  /** The major version of a version text such as "go1.19.8" or "1.21"; GO_DEVEL when no release matches. */
  public static @NotNull GoSdkVersion fromText(@Nullable String text) {
    if (text == null) return GO_DEVEL;
    String version = text.startsWith("go") ? text.substring(2) : text;
    for (GoSdkVersion value : values()) {
      if (value != UNKNOWN && value != GO_DEVEL && (version.equals(value.myText) || version.startsWith(value.myText + "."))) return value;
    }
    return GO_DEVEL;
  }

  @Override
  public String toString() {
    return myText;
  }
}
