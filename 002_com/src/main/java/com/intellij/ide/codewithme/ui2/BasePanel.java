package com.intellij.ide.codewithme.ui2;

import javax.swing.JPanel;

public class BasePanel extends JPanel {
  private static boolean state;

  // Opaque flags of the obfuscated control flow: a static value that nothing sets stays false.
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
