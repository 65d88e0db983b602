package com.intellij.ide.options.ui;

import com.intellij.ide.notification.ActionContext;
import com.intellij.ide.options.ActionEventSource;
import com.intellij.ui.components.JBList;

import javax.swing.DefaultListModel;

/** The list of licence sources on the licence agreement page, opened from a context. */
final class LicenseList extends JBList<ActionEventSource> {
  final ActionContext context;

  LicenseList(long key, DefaultListModel<ActionEventSource> model, ActionContext context) {
    super(model);
    this.context = context;
  }
}
