package com.intellij.ide.notification;

import com.intellij.ide.core.ActionEventSource;

/** What the licence notifications act on: it describes a licence source in words. */
public interface ActionTarget {
  String describe(ActionEventSource source);
}
