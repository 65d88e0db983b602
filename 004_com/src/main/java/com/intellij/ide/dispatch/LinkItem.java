package com.intellij.ide.dispatch;

import javax.swing.Icon;

/** A link of a licence notice: its text and icon, and the address it opens. */
public final class LinkItem {
  final String text;
  final Icon icon;
  final String link;

  public LinkItem(long key, String text, Icon icon, String link) {
    this.text = text;
    this.icon = icon;
    this.link = link;
  }
}
