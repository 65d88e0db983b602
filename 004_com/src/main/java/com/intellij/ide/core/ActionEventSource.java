package com.intellij.ide.core;

/** A source of licences (a licence server, an account, a key) that the licence notifications and dialogs name. */
public interface ActionEventSource {
}
