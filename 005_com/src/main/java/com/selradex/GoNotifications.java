package com.selradex;

import com.intellij.notification.NotificationGroup;
import com.intellij.notification.NotificationGroupManager;

import org.jetbrains.annotations.NotNull;

/** The notification groups of the Go tools (registered in the descriptor). */
public final class GoNotifications {
  private GoNotifications() {
  }

  public static @NotNull NotificationGroup getGeneralGroup() {
    return NotificationGroupManager.getInstance().getNotificationGroup("Go");
  }

  public static @NotNull NotificationGroup getExecutionGroup() {
    return NotificationGroupManager.getInstance().getNotificationGroup("Go Execution");
  }

  public static @NotNull NotificationGroup getDebugGroup() {
    return NotificationGroupManager.getInstance().getNotificationGroup("Go Debugger");
  }

  public static @NotNull NotificationGroup getToolsIntegrationGroup() {
    return NotificationGroupManager.getInstance().getNotificationGroup("Go Tools Integration");
  }
}
