package com.intellij.ui;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/** Host stand-in: a popup menu listener with empty methods. */
public class PopupMenuListenerAdapter implements PopupMenuListener {
  @Override public void popupMenuWillBecomeVisible(PopupMenuEvent e) {}

  @Override public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {}

  @Override public void popupMenuCanceled(PopupMenuEvent e) {}
}
