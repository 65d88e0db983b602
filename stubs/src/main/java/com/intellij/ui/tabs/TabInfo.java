package com.intellij.ui.tabs;

import javax.swing.JComponent;

/** Host stand-in: one tab: its component, text and side component. */
public final class TabInfo {
  private final JComponent component;
  private String text = "";
  private JComponent sideComponent;

  public TabInfo(JComponent component) {
    this.component = component;
  }

  public JComponent getComponent() { return component; }

  public String getText() { return text; }

  public TabInfo setText(String text) {
    this.text = text;
    return this;
  }

  public JComponent getSideComponent() { return sideComponent; }

  public TabInfo setSideComponent(JComponent sideComponent) {
    this.sideComponent = sideComponent;
    return this;
  }
}
