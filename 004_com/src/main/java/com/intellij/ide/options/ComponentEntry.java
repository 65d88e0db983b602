package com.intellij.ide.options;

/** An entry of the licence settings panels' layout. */
public final class ComponentEntry {
}
