package com.intellij.notification;

import com.intellij.openapi.project.Project;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

/** Host stand-in: the notifications shown and not expired yet. */
public final class NotificationsManager {
  private static final NotificationsManager INSTANCE = new NotificationsManager();

  public static NotificationsManager getNotificationsManager() {
    return INSTANCE;
  }

  /** The shown notifications of [type] that have not expired (the stand-in does not tell projects apart). */
  @SuppressWarnings("unchecked")
  public <T extends Notification> T[] getNotificationsOfType(Class<T> type, Project project) {
    List<T> result = new ArrayList<>();
    for (Notification notification : host.Host.INSTANCE.getNotifications()) {
      if (type.isInstance(notification) && !notification.isExpired()) result.add(type.cast(notification));
    }
    return result.toArray((T[]) Array.newInstance(type, 0));
  }
}
