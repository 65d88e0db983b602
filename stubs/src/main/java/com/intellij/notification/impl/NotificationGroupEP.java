package com.intellij.notification.impl;

/** Host stand-in: a notification group a descriptor declares (extension point com.intellij.notificationGroup). */
public class NotificationGroupEP {
  public String id;
  public String displayType;
  public String key;
  public String bundle;
}
