package com.intellij.ide.cache;

import java.util.Collection;

/** A licence notification: its group, title, message and actions; each read passes its lookup key. */
public interface NotificationData {
  GroupHolder getType(long key);

  String getTitle(char keyHigh, int keyMiddle, int keyLow);

  String getMessage(char keyHigh, int keyMiddle, int keyLow);

  Collection getActions(long key);
}
