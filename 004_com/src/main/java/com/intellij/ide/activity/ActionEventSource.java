package com.intellij.ide.activity;

/** A source of licences (a licence server, an account, a key) that a licence model's handler resolves. */
public interface ActionEventSource {
}
