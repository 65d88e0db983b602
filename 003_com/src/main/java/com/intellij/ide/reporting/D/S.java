package com.intellij.ide.reporting.D;

import com.intellij.ide.reporting.D.n.X;

import javax.swing.JPanel;

/** The view of one option of a licence dialog's screen. */
public class S extends JPanel {
  private final X option;

  public S(X option, long key) {
    this.option = option;
  }
}
