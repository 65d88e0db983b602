package com.intellij.notification;

import java.util.concurrent.ConcurrentHashMap;

/** Host stand-in: finds notification groups by id. */
public final class NotificationGroupManager {
  private static final NotificationGroupManager INSTANCE = new NotificationGroupManager();
  private final ConcurrentHashMap<String, NotificationGroup> groups = new ConcurrentHashMap<>();

  public static NotificationGroupManager getInstance() {
    return INSTANCE;
  }

  public NotificationGroup getNotificationGroup(String groupId) {
    return groups.computeIfAbsent(groupId, NotificationGroup::new);
  }
}
