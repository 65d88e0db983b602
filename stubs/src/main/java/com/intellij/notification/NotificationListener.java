package com.intellij.notification;

import javax.swing.event.HyperlinkEvent;

/** Host stand-in: hears clicks on the links of a notification's text. */
public interface NotificationListener {
  void hyperlinkUpdate(Notification notification, HyperlinkEvent event);
}
