package com.intellij.ide.subscription;

/** A source of subscription licences. */
public interface ActionEventSource extends com.intellij.ide.activity.ActionEventSource {
}
