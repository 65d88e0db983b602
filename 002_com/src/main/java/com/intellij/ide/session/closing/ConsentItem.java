package com.intellij.ide.session.closing;

/** A type of this part's own code whose members are reached only through hidden lookups. */
public class ConsentItem {
}
