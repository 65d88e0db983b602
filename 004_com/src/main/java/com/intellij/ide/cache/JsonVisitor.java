package com.intellij.ide.cache;

/** Hears the objects, arrays and values the JSON reader meets; its answers say whether to go on. */
public interface JsonVisitor {
}
