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

  private com.intellij.openapi.actionSystem.ActionGroup tabLabelActions;
  private String tabLabelActionsPlace;

  /** The actions shown on the tab's label (such as closing it). */
  public TabInfo setTabLabelActions(com.intellij.openapi.actionSystem.ActionGroup actions, String place) {
    tabLabelActions = actions;
    tabLabelActionsPlace = place;
    return this;
  }

  public com.intellij.openapi.actionSystem.ActionGroup getTabLabelActions() { return tabLabelActions; }

  public String getTabLabelActionsPlace() { return tabLabelActionsPlace; }

  public TabInfo setSideComponent(JComponent sideComponent) {
    this.sideComponent = sideComponent;
    return this;
  }
}
