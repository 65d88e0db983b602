package com.intellij.ide.cache;

/** Visits the licence messages of a source. */
public interface MessageVisitor {
}
