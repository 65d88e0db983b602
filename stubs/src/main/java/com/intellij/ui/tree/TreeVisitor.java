package com.intellij.ui.tree;

import javax.swing.tree.TreePath;

/** Host stand-in: visits the paths of a tree and says how to go on from each. */
@FunctionalInterface
public interface TreeVisitor {
  enum Action { INTERRUPT, CONTINUE, SKIP_CHILDREN, SKIP_SIBLINGS }

  Action visit(TreePath path);
}
