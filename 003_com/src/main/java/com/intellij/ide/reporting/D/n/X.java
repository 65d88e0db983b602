package com.intellij.ide.reporting.D.n;

/** A type of this part's own code whose members are reached only through hidden lookups. */
public class X {
}
