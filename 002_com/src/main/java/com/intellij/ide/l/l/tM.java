package com.intellij.ide.l.l;

import com.intellij.ide.actions.reflect.tS;
import javax.swing.JPanel;

public class tM extends JPanel {
  private final tS texts;

  public tM(tS texts, long key) {
    this.texts = texts;
  }
}
