package com.intellij.ide.cache;

/** The children of a licence source in a tree of them. */
final class ChildGroup {
}
