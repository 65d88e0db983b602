package com.intellij.openapi.ui;

import com.intellij.notification.NotificationType;

/** Host stand-in: the kind of a balloon message. */
public final class MessageType {
  public static final MessageType INFO = new MessageType(NotificationType.INFORMATION);
  public static final MessageType WARNING = new MessageType(NotificationType.WARNING);
  public static final MessageType ERROR = new MessageType(NotificationType.ERROR);

  private final NotificationType notificationType;

  private MessageType(NotificationType notificationType) {
    this.notificationType = notificationType;
  }

  public NotificationType toNotificationType() {
    return notificationType;
  }
}
