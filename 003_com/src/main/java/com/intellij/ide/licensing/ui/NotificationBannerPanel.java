package com.intellij.ide.licensing.ui;

import javax.swing.JPanel;

/** A licence screen with a banner (its title) above the content panel that the subclass creates. */
abstract class NotificationBannerPanel<T> extends JPanel {
  private final T target;
  private String title;

  NotificationBannerPanel(T target, long key) {
    this.target = target;
  }

  NotificationBannerPanel(T target, char keyHigh, int keyMid, String title, char keyLow) {
    this.target = target;
    this.title = title;
  }

  abstract JPanel createContentPanel(long key);

  /** Whether the content wraps its text to the dialog's width. */
  protected boolean isWrapping() {
    return false;
  }

  /** The gap above the content. */
  int computeGap(char keyHigh, int keyMid, char keyLow) {
    return 0;
  }
}
