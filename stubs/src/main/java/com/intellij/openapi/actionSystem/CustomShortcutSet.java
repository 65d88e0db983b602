package com.intellij.openapi.actionSystem;

import javax.swing.KeyStroke;

/** Host stand-in: a fixed set of keys. */
public class CustomShortcutSet implements ShortcutSet {
  public static final CustomShortcutSet EMPTY = new CustomShortcutSet();
  private final KeyStroke[] shortcuts;

  public CustomShortcutSet(KeyStroke... shortcuts) {
    this.shortcuts = shortcuts;
  }

  /** The first key strokes of the keyboard shortcuts. */
  public CustomShortcutSet(Shortcut first, Shortcut... rest) {
    java.util.List<KeyStroke> strokes = new java.util.ArrayList<>();
    java.util.List<Shortcut> all = new java.util.ArrayList<>(java.util.List.of(rest));
    all.add(0, first);
    for (Shortcut shortcut : all) {
      if (shortcut instanceof KeyboardShortcut keyboard) strokes.add(keyboard.getFirstKeyStroke());
    }
    this.shortcuts = strokes.toArray(new KeyStroke[0]);
  }

  @Override
  public KeyStroke[] getShortcuts() {
    return shortcuts;
  }
}
