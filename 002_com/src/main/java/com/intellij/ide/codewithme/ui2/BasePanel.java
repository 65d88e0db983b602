package com.intellij.ide.codewithme.ui2;

import javax.swing.JPanel;

public class BasePanel extends JPanel {
  // Opaque flags of the obfuscated control flow: a static value that nothing sets stays false.
  private static boolean state;

  public static boolean checksEnabled() {
    return state;
  }

  public static boolean isActive() {
    return state;
  }

  public static boolean isBypassed() {
    return state;
  }

  public static boolean skipChecks() {
    return state;
  }
}
