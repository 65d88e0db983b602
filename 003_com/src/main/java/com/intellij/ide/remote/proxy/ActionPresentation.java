package com.intellij.ide.remote.proxy;

import javax.swing.Icon;

/** How a card shows one of its links: the label, an icon and a second line. */
public class ActionPresentation {
  private final String text;
  private final Icon icon;
  private final String secondaryText;

  public ActionPresentation(char keyHigh, String text, int keyMid, char keyLow, Icon icon, String secondaryText) {
    this.text = text;
    this.icon = icon;
    this.secondaryText = secondaryText;
  }
}
