package com.intellij.ide.dnd;

/** Host stand-in: a component that things can be dragged from. */
public interface DnDSource {
  boolean canStartDragging(java.awt.Point dragOrigin);
}
