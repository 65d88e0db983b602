package com.intellij.ui;

import javax.swing.JTree;

/** Host stand-in: installs tree helpers; Swing's own prefix search on a tree stands in for speed search. */
public class TreeUIHelper {
  private static final TreeUIHelper INSTANCE = new TreeUIHelper();

  public static TreeUIHelper getInstance() {
    return INSTANCE;
  }

  public void installTreeSpeedSearch(JTree tree) {
    tree.putClientProperty("JTree.speedSearch", Boolean.TRUE);
  }
}
