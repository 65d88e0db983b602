package com.intellij.ide.options.ui;

import com.intellij.ide.dispatch.BannerData;
import com.intellij.ide.notification.ActionContext;
import com.intellij.ui.components.JBPanel;

/** The base of the licence settings' list pages: a panel over its model, opened from a context; told of typed keys. */
abstract class ListPanelBase<T extends BannerData> extends JBPanel<ListPanelBase<T>> {
  final ActionContext context;
  final T model;

  ListPanelBase(ActionContext context, T model, long key) {
    this.context = context;
    this.model = model;
  }

  abstract void onKeyTyped(char keyHigh, int keyMid, int keyLow);
}
