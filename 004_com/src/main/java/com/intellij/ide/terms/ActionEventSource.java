package com.intellij.ide.terms;

/** A source of the AI services' terms. */
public interface ActionEventSource extends com.intellij.ide.activity.ActionEventSource {
}
