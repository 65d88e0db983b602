package com.intellij.ide.notification;

/** Opaque state of the obfuscated control flow of the licence texts: they stay 0 unless the licence list sets them. */
final class NotificationHelper {
  private static int state;

  private NotificationHelper() {}

  static int getState() {
    return state;
  }

  static void setState(int value) {
    state = value;
  }

  static int computeStateCode() {
    return state;
  }
}
