package com.intellij.ide.l.l.l;

import javax.swing.Icon;

public class tU {
  private final String linkText;
  private final Icon value1;
  private final String joinedText;

  public tU(String linkText, Icon value1, long linkKey, String joinedText) {
    this.linkText = linkText;
    this.value1 = value1;
    this.joinedText = joinedText;
  }
}
