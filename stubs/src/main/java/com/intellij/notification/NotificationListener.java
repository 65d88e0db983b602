package com.intellij.notification;

import javax.swing.event.HyperlinkEvent;

/** Host stand-in: hears clicks on the links of a notification's text. */
public interface NotificationListener {
  /** Opens a clicked link in the browser. */
  NotificationListener URL_OPENING_LISTENER = (notification, event) -> {
    if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED && event.getDescription() != null) {
      com.intellij.ide.BrowserUtil.browse(event.getDescription());
    }
  };

  void hyperlinkUpdate(Notification notification, HyperlinkEvent event);
}
