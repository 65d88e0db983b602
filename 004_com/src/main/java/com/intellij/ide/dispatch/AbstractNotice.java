package com.intellij.ide.dispatch;

import com.intellij.ide.activity.ActionEventSource;
import com.intellij.ide.activity.ComponentEntry;
import com.intellij.ide.consent.ConsentStore;
import com.intellij.ide.notification.ActionContext;
import com.intellij.ide.notification.ActionTarget;

/**
 * The base of the licence notices (subscription, AI terms): a licence model's handler over its source, which reads
 * and keeps the user's consents in its store.
 */
public abstract class AbstractNotice extends ReflectiveHandler {
  protected final ConsentStore consentStore;

  protected AbstractNotice(ComponentEntry entry, ActionEventSource source, ActionTarget target, long key,
                           ConsentStore consentStore, ActionContext context) {
    super(entry, source, target, context, key);
    this.consentStore = consentStore;
  }
}
