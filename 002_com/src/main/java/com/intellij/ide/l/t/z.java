package com.intellij.ide.l.t;

/** A type of this part's own code whose members are reached only through hidden lookups. */
public class z {
}
