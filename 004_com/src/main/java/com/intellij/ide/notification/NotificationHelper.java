package com.intellij.ide.notification;

/** Opaque state of the obfuscated control flow of the licence texts: static values that nothing sets stay 0. */
final class NotificationHelper {
  private static int state;

  private NotificationHelper() {}

  static int getState() {
    return state;
  }

  static int computeStateCode() {
    return state;
  }
}
