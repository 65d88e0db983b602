package com.intellij.util.ui.tree;

import com.intellij.ui.tree.TreeVisitor;

import javax.swing.JTree;

/** Host stand-in: walks the rows of a tree. */
public final class TreeUtil {
  private TreeUtil() {}

  /** Visits the shown rows top-down until the visitor interrupts. */
  public static void visitVisibleRows(JTree tree, TreeVisitor visitor) {
    for (int row = 0; row < tree.getRowCount(); row++) {
      if (visitor.visit(tree.getPathForRow(row)) == TreeVisitor.Action.INTERRUPT) return;
    }
  }
}
