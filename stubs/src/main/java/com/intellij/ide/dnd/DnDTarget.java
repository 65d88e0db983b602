package com.intellij.ide.dnd;

/** Host stand-in: a component that accepts drops. */
public interface DnDTarget {
  boolean update(DnDEvent event);

  void drop(DnDEvent event);
}
