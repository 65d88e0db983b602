package com.intellij.ui.tabs.impl;

import com.intellij.ui.tabs.TabInfo;

import javax.swing.JPanel;

/** Host stand-in: the label of an editor tab. */
public class TabLabel extends JPanel {
  private final TabInfo info;

  public TabLabel(TabInfo info) {
    this.info = info;
  }

  public TabInfo getInfo() { return info; }
}
