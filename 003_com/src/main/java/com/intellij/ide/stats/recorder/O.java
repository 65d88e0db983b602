package com.intellij.ide.stats.recorder;

/** A type of this part's own code whose members are reached only through hidden lookups. */
public class O {
}
