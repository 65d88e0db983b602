package com.intellij.ide.notification;

import com.intellij.ide.activity.ActionEventSource;
import com.intellij.ide.consent.ConsentStore;

/** The requests a licence notice sends for a licence source (in the background), with the consents they carry. */
public final class AsyncBrowserActions {
  final ConsentStore consentStore;
  final ActionTarget target;
  final ActionEventSource source;

  public AsyncBrowserActions(ConsentStore consentStore, ActionTarget target, long key, ActionEventSource source) {
    this.consentStore = consentStore;
    this.target = target;
    this.source = source;
  }
}
