package com.intellij.ide.consent.notification;

import com.intellij.notification.Notification;
import com.intellij.notification.NotificationType;

/** A licence notification that a newer one of the same kind expires. */
final class ExpirableNotification extends Notification {
  static final String GROUP_ID = "Licence notifications";

  ExpirableNotification(long key, String title, String content, NotificationType type) {
    super(GROUP_ID, title, content, type);
  }
}
