package com.intellij.ide.licensing.ui;

import com.intellij.ide.dialogs.Dispatcher;
import com.intellij.ide.reporting.ComponentHost;
import com.intellij.ui.components.JBList;

import javax.swing.DefaultListModel;

/** The list of a licence screen's items. */
class ItemList extends JBList<ComponentHost> {
  private final Dispatcher dispatcher;

  ItemList(long key, DefaultListModel<ComponentHost> model, Dispatcher dispatcher) {
    super(model);
    this.dispatcher = dispatcher;
  }
}
