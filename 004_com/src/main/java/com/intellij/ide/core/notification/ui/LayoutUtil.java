package com.intellij.ide.core.notification.ui;

import com.intellij.ide.core.ComponentEntry;

import javax.swing.JComponent;

/**
 * A component that the licence pages lay out (a banner, a body). It also holds the entries that the pages' obfuscated
 * control flow checks: none (null) once loaded.
 */
abstract class LayoutUtil extends JComponent {
  private static ComponentEntry[] entries;

  static ComponentEntry[] getEntries() {
    return entries;
  }
}
