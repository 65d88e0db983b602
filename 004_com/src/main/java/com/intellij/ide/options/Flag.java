package com.intellij.ide.options;

/** A flag of the licence settings panels' layout. */
public final class Flag {
}
