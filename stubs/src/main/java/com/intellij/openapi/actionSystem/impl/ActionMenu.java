package com.intellij.openapi.actionSystem.impl;

import javax.swing.JMenu;

/** Host stand-in: a menu of an action group. */
public class ActionMenu extends JMenu {
  public ActionMenu(String text) {
    super(text);
  }
}
