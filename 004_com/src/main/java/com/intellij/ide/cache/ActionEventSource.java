package com.intellij.ide.cache;

/** A source of licences (a licence server, an account, a key) whose texts the licence notifications show. */
public interface ActionEventSource {
}
