package com.intellij.ide.core;

/** An entry of the licence pages' layout. */
public final class ComponentEntry {
}
