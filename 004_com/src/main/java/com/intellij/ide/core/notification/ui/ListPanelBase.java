package com.intellij.ide.core.notification.ui;

import com.intellij.ide.dispatch.Callback;
import com.intellij.ide.notification.ActionContext;
import com.intellij.ui.components.JBPanel;

/**
 * The base of the licence dialog's pages: a panel over its content model, opened from a context; a page is told
 * when it is navigated to.
 */
abstract class ListPanelBase<T extends Callback> extends JBPanel<ListPanelBase<T>> {
  final ActionContext context;
  final Callback content;

  ListPanelBase(ActionContext context, Callback content, long key) {
    this.context = context;
    this.content = content;
  }

  abstract void onNavigate(char keyHigh, int keyMid, int keyLow);
}
