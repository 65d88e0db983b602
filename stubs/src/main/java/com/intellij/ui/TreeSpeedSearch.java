package com.intellij.ui;

import javax.swing.JTree;
import javax.swing.tree.TreePath;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/** Host stand-in: typing in a tree selects the first row whose text contains what was typed (Escape starts over). */
public final class TreeSpeedSearch {
  private final JTree tree;
  private final StringBuilder typed = new StringBuilder();

  private TreeSpeedSearch(JTree tree) {
    this.tree = tree;
  }

  public static TreeSpeedSearch installOn(JTree tree) {
    TreeSpeedSearch search = new TreeSpeedSearch(tree);
    tree.addKeyListener(new KeyAdapter() {
      @Override
      public void keyTyped(KeyEvent e) {
        if (Character.isISOControl(e.getKeyChar())) return;
        search.typed.append(e.getKeyChar());
        search.select();
      }

      @Override
      public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE) search.typed.setLength(0);
      }
    });
    return search;
  }

  private void select() {
    String text = typed.toString().toLowerCase();
    for (int row = 0; row < tree.getRowCount(); row++) {
      TreePath path = tree.getPathForRow(row);
      Object node = path.getLastPathComponent();
      String value = tree.convertValueToText(node, tree.isRowSelected(row), tree.isExpanded(row), tree.getModel().isLeaf(node), row, false);
      if (value != null && value.toLowerCase().contains(text)) {
        tree.setSelectionPath(path);
        tree.scrollPathToVisible(path);
        return;
      }
    }
  }
}
