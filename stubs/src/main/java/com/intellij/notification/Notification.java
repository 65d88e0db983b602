package com.intellij.notification;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.project.Project;

import javax.swing.Icon;
import java.util.ArrayList;
import java.util.List;

/** Host stand-in: a notification; notify hands it to the host, which shows or prints it. */
public class Notification {
  private final String groupId;
  private String title;
  private String subtitle;
  private String content;
  private final NotificationType type;
  private Icon icon;
  private final List<AnAction> actions = new ArrayList<>();
  private final List<Runnable> whenExpired = new ArrayList<>();
  private boolean expired;
  private boolean important;

  public Notification(String groupId, String content, NotificationType type) {
    this(groupId, "", content, type);
  }

  public Notification(String groupId, String title, String content, NotificationType type) {
    this.groupId = groupId;
    this.title = title;
    this.content = content;
    this.type = type;
  }

  public String getGroupId() { return groupId; }

  public String getTitle() { return title; }

  public Notification setTitle(String title) {
    this.title = title;
    return this;
  }

  public String getSubtitle() { return subtitle; }

  public Notification setSubtitle(String subtitle) {
    this.subtitle = subtitle;
    return this;
  }

  public String getContent() { return content; }

  public Notification setContent(String content) {
    this.content = content;
    return this;
  }

  public NotificationType getType() { return type; }

  public Icon getIcon() { return icon; }

  public Notification setIcon(Icon icon) {
    this.icon = icon;
    return this;
  }

  public boolean isImportant() { return important; }

  public Notification setImportant(boolean important) {
    this.important = important;
    return this;
  }

  private NotificationListener listener;

  public Notification setListener(NotificationListener listener) {
    this.listener = listener;
    return this;
  }

  public NotificationListener getListener() {
    return listener;
  }

  public Notification addAction(AnAction action) {
    actions.add(action);
    return this;
  }

  public Notification addActions(java.util.Collection<? extends AnAction> actions) {
    this.actions.addAll(actions);
    return this;
  }

  public List<AnAction> getActions() { return actions; }

  public Notification whenExpired(Runnable runnable) {
    whenExpired.add(runnable);
    return this;
  }

  public boolean isExpired() { return expired; }

  public void expire() {
    if (expired) return;
    expired = true;
    for (Runnable runnable : whenExpired) runnable.run();
  }

  public void notify(Project project) {
    Notifications.Bus.notify(this, project);
  }
}
