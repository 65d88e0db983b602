package com.intellij.openapi.ui;

import javax.swing.JMenuItem;

/** Host stand-in: a menu item. */
public class JBMenuItem extends JMenuItem {
  public JBMenuItem(String text) {
    super(text);
  }
}
