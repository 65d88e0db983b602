package com.intellij.util.indexing.roots.kind;

/** Host stand-in: where a set of indexable files comes from. */
public interface IndexableSetOrigin {
}
