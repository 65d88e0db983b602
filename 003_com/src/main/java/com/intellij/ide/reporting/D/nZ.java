package com.intellij.ide.reporting.D;

import com.intellij.ide.reporting.D.n.a;

import javax.swing.JPanel;

/** The licence dialog's settings panel; what it shows is filled through hidden lookups. */
public final class nZ extends JPanel {
  private final a settings;
  private final long key;

  public nZ(a settings, long key) {
    this.settings = settings;
    this.key = key;
  }
}
