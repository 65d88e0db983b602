package com.intellij.openapi.actionSystem;

import javax.swing.KeyStroke;

/** Host stand-in: the keys that invoke an action. */
public interface ShortcutSet {
  KeyStroke[] getShortcuts();
}
