package com.intellij.ide.closing;

import javax.swing.JPanel;

import com.intellij.ide.actions.reflect.tS;

public class tM extends JPanel {
  private final tS linkTexts;

  public tM(tS linkTexts, long componentKey) {
    this.linkTexts = linkTexts;
  }
}
