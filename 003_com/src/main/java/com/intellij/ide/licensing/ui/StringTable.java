package com.intellij.ide.licensing.ui;

import javax.swing.JPanel;

/**
 * The table of an item's offers that the list screen shows, created through hidden lookups. Its static array is an
 * opaque flag of the obfuscated control flow: nothing sets it, so it stays null.
 */
class StringTable extends JPanel {
  private static String[] flags;

  static String[] get() {
    return flags;
  }
}
