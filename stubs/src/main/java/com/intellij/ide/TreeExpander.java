package com.intellij.ide;

/** Host stand-in: expands and collapses a tree. */
public interface TreeExpander {
  void expandAll();

  boolean canExpand();

  void collapseAll();

  boolean canCollapse();
}
