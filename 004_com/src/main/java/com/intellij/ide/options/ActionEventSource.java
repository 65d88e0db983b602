package com.intellij.ide.options;

/** A source of licences (a licence server, an account, a key) that the licence agreement panel lists. */
public interface ActionEventSource {
}
