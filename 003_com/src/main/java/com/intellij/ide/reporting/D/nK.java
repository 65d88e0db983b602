package com.intellij.ide.reporting.D;

/** A type of this part's own code whose members are reached only through hidden lookups. */
public enum nK {
}
