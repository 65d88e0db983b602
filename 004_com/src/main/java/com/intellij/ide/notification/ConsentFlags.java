package com.intellij.ide.notification;

/** Opaque flags of the obfuscated control flow in this package: static values that nothing sets stay 0. */
final class ConsentFlags {
  private static int state;
  private static int mode;

  private ConsentFlags() {}

  static int getState() {
    return state;
  }

  static int getMode() {
    return mode;
  }

  static int enabled() {
    return state;
  }

  static int disabled() {
    return mode;
  }
}
