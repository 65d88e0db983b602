package com.intellij.notification;

/** Host stand-in: a notification group that the descriptors register. */
public final class NotificationGroup {
  private final String displayId;

  public NotificationGroup(String displayId) {
    this.displayId = displayId;
  }

  public String getDisplayId() {
    return displayId;
  }

  public Notification createNotification(String content, NotificationType type) {
    return new Notification(displayId, content, type);
  }

  public Notification createNotification(String content, com.intellij.openapi.ui.MessageType type) {
    return createNotification(content, type.toNotificationType());
  }

  public Notification createNotification(String title, String content, NotificationType type) {
    return new Notification(displayId, title, content, type);
  }
}
