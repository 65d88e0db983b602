package com.intellij.ide.remote.proxy;

import com.intellij.ide.consent.ConsentController;
import com.intellij.ide.dialogs.Context;
import com.intellij.ide.dialogs.Dispatcher;
import com.intellij.ide.reporting.ActionContext;
import com.intellij.ide.reporting.ComponentHost;

/** The base of the licence screens' link cards; its members are reached only through hidden lookups. */
public abstract class BaseLinkPanel {
  private final ActionContext actionContext;
  private final ComponentHost componentHost;
  private final Dispatcher dispatcher;
  private final ConsentController consentController;
  private final Context context;

  protected BaseLinkPanel(ActionContext actionContext, ComponentHost componentHost, Dispatcher dispatcher, long key,
                          ConsentController consentController, Context context) {
    this.actionContext = actionContext;
    this.componentHost = componentHost;
    this.dispatcher = dispatcher;
    this.consentController = consentController;
    this.context = context;
  }
}
