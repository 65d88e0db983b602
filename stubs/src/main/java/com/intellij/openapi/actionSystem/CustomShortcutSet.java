package com.intellij.openapi.actionSystem;

import javax.swing.KeyStroke;

/** Host stand-in: a fixed set of keys. */
public class CustomShortcutSet implements ShortcutSet {
  public static final CustomShortcutSet EMPTY = new CustomShortcutSet();
  private final KeyStroke[] shortcuts;

  public CustomShortcutSet(KeyStroke... shortcuts) {
    this.shortcuts = shortcuts;
  }

  @Override
  public KeyStroke[] getShortcuts() {
    return shortcuts;
  }
}
