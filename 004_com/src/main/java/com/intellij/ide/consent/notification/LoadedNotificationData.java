package com.intellij.ide.consent.notification;

import com.intellij.ide.cache.GroupHolder;
import com.intellij.ide.cache.NotificationData;

import java.util.Collection;
import java.util.List;

/** A licence notification read from its data: its group, title, texts and options. */
final class LoadedNotificationData implements NotificationData {
  private final GroupHolder group;
  private final String secondaryText;
  private final String title;
  private final String primaryText;
  private final List options;

  LoadedNotificationData(GroupHolder group, String secondaryText, String title, String primaryText, List options) {
    this.group = group;
    this.secondaryText = secondaryText;
    this.title = title;
    this.primaryText = primaryText;
    this.options = options;
  }

  @Override
  public GroupHolder getType(long key) {
    return group;
  }

  @Override
  public String getTitle(char keyHigh, int keyMiddle, int keyLow) {
    return title;
  }

  /** The primary text; the secondary one where the data has no primary text. */
  @Override
  public String getMessage(char keyHigh, int keyMiddle, int keyLow) {
    return primaryText != null ? primaryText : secondaryText;
  }

  @Override
  public Collection getActions(long key) {
    return options;
  }
}
