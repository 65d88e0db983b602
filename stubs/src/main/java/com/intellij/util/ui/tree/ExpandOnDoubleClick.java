package com.intellij.util.ui.tree;

import javax.swing.JTree;

/** Host stand-in: whether a double click expands a tree node; Swing trees expand on double click already. */
public enum ExpandOnDoubleClick {
  ALWAYS, NEVER;

  public void installOn(JTree tree) {
    tree.setToggleClickCount(this == ALWAYS ? 2 : 0);
  }
}
