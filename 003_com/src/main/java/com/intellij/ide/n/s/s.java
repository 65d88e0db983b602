package com.intellij.ide.n.s;

/** A type of this part's own code whose members are reached only through hidden lookups. */
public class s {
}
