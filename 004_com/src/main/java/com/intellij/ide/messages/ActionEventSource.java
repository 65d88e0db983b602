package com.intellij.ide.messages;

/** A source of licences (a licence server, an account, a key) whose messages are looked up. */
public interface ActionEventSource {
}
