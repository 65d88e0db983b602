package com.intellij.ide.dialogs;

import com.intellij.ide.license.NotificationDescriptor;
import com.intellij.ide.license.NotificationKind;

import java.util.List;

/** A licence notification as read from its XML: kind, title, text and actions. */
final class NotificationInfo implements NotificationDescriptor {
  private final NotificationKind kind;
  private final String content;
  private final String title;
  private final String text;
  private final List actions;

  NotificationInfo(NotificationKind kind, String content, String title, String text, List actions) {
    this.kind = kind;
    this.content = content;
    this.title = title;
    this.text = text;
    this.actions = actions;
  }
}
