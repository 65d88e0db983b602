package com.jetbrains.crypto.signing;

/** The guard value the parsing loops check before each step; present once the package is loaded. */
final class FlowKey {
  private static final String KEY = "";

  private FlowKey() {}

  static String key() {
    return KEY;
  }
}
