/*
 * Provides a panel that keeps a reference to its PluginCellRenderer and creates an
 * AccessiblePanelContext for it on first request, but only while ConsentFlags reports state zero.
 */
package com.intellij.ide.notification;

import java.awt.LayoutManager;

import javax.accessibility.AccessibleContext;
import javax.swing.JPanel;

class AccessiblePanel extends JPanel {
  final PluginCellRenderer owner;

  AccessiblePanel(PluginCellRenderer cellRenderer, LayoutManager layoutWrapper) {
    super(layoutWrapper);
    owner = cellRenderer;
  }

  @Override
  public AccessibleContext getAccessibleContext() {
    // With a nonzero state the current context is returned as it stands, which may be null, and
    // nothing new is created.
    int state = ConsentFlags.getState();
    AccessibleContext context = this.accessibleContext;
    if (state != 0) {
      return context;
    }
    if (context == null) {
      this.accessibleContext = new AccessiblePanelContext(this);
    }
    return this.accessibleContext;
  }
}
