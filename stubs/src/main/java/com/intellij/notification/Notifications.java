package com.intellij.notification;

import com.intellij.openapi.project.Project;
import com.intellij.util.messages.Topic;
import host.Host;

/** Host stand-in: listens to notifications; Bus hands them to the host. */
public interface Notifications {
  Topic<Notifications> TOPIC = new Topic<>("Notifications", Notifications.class);

  void notify(Notification notification);

  final class Bus {
    private Bus() {}

    public static void notify(Notification notification) {
      notify(notification, null);
    }

    public static void notify(Notification notification, Project project) {
      Host.notify(notification, project);
    }

    public static void notifyAndHide(Notification notification) {
      notify(notification, null);
    }

    public static void notifyAndHide(Notification notification, Project project) {
      notify(notification, project);
    }
  }
}
