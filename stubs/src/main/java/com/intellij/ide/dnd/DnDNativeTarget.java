package com.intellij.ide.dnd;

/** Host stand-in: a target that accepts drops from other programs. */
public interface DnDNativeTarget extends DnDTarget {
}
