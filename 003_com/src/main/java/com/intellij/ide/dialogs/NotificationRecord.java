package com.intellij.ide.dialogs;

import com.intellij.notification.Notification;
import com.intellij.notification.NotificationType;

/** A licence notification shown to the user; the ones not expired yet can be found and expired. */
final class NotificationRecord extends Notification {
  private final long key;

  NotificationRecord(char keyHigh, String title, String text, int keyMid, NotificationType type, char keyLow) {
    super(null, title, text, type);
    this.key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
  }
}
