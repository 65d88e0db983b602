package com.intellij.notification;

/** Host stand-in: how serious a notification is. */
public enum NotificationType { IDE_UPDATE, INFORMATION, WARNING, ERROR }
