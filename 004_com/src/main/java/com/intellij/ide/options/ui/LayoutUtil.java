package com.intellij.ide.options.ui;

import com.intellij.ide.options.ComponentEntry;
import com.intellij.ide.options.Flag;

import javax.swing.JComponent;

/**
 * A component that the licence settings panels lay out (a view of a licence). It also holds the entries and flags
 * that the panels' obfuscated control flow checks: none (null) once loaded.
 */
abstract class LayoutUtil extends JComponent {
  private static ComponentEntry[] entries;
  private static Flag[] flags;

  static ComponentEntry[] getEntries() {
    return entries;
  }

  static Flag[] getFlags() {
    return flags;
  }
}
