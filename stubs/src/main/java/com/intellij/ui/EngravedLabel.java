package com.intellij.ui;

import javax.swing.JLabel;

/** Host stand-in: a label drawn engraved (a popup's title). */
public class EngravedLabel extends JLabel {
  public EngravedLabel(String text) {
    super(text);
  }
}
