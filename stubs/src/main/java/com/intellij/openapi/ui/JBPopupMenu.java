package com.intellij.openapi.ui;

import javax.swing.JPopupMenu;
import java.awt.event.MouseEvent;

/** Host stand-in: a popup menu. */
public class JBPopupMenu extends JPopupMenu {
  /** Shows the menu where the mouse event happened. */
  public static void showByEvent(MouseEvent event, JPopupMenu menu) {
    menu.show(event.getComponent(), event.getX(), event.getY());
  }
}
