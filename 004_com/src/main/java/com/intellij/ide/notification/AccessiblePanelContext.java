package com.intellij.ide.notification;

import java.util.Locale;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.accessibility.AccessibleStateSet;

/** What a screen reader is told of a group of the licence list: a panel, with the panel's children. */
final class AccessiblePanelContext extends AccessibleContext {
  private final AccessiblePanel panel;

  AccessiblePanelContext(AccessiblePanel panel) {
    this.panel = panel;
  }

  @Override
  public AccessibleRole getAccessibleRole() {
    return AccessibleRole.PANEL;
  }

  @Override
  public AccessibleStateSet getAccessibleStateSet() {
    return new AccessibleStateSet();
  }

  @Override
  public int getAccessibleIndexInParent() {
    return panel.getParent() == null ? -1 : java.util.Arrays.asList(panel.getParent().getComponents()).indexOf(panel);
  }

  @Override
  public int getAccessibleChildrenCount() {
    return panel.getComponentCount();
  }

  @Override
  public Accessible getAccessibleChild(int i) {
    return panel.getComponent(i) instanceof Accessible accessible ? accessible : null;
  }

  @Override
  public Locale getLocale() {
    return panel.getLocale();
  }
}
