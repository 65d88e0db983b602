package com.intellij.ide.session.panel;

/** A type of this part's own code whose members are reached only through hidden lookups. */
public class SessionPanel {
}
