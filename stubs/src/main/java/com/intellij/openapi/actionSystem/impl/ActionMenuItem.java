package com.intellij.openapi.actionSystem.impl;

import javax.swing.JMenuItem;

/** Host stand-in: a menu item of an action. */
public class ActionMenuItem extends JMenuItem {
  public ActionMenuItem(String text) {
    super(text);
  }
}
