package com.intellij.ide.core;

/** The owner of a tree of licence sources (its detail text). */
public final class ItemOwner {
}
