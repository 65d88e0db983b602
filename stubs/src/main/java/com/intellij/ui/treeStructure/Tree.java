package com.intellij.ui.treeStructure;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;

/** Host stand-in: the host's tree, a plain Swing tree. */
public class Tree extends JTree {
  public Tree(TreeModel model) {
    super(model);
  }
}
