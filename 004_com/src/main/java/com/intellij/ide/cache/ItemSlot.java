package com.intellij.ide.cache;

/** The state of one licence source in a tree of them. */
final class ItemSlot {
}
