package com.intellij.ui;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.function.Function;

/** Host stand-in: typing in a tree selects the first node, collapsed ones too, whose text starts with what was typed. */
public class TreeSpeedSearchInsideCollapsedNodes {
  private final JTree tree;
  private final Function<TreePath, String> toString;
  private final StringBuilder typed = new StringBuilder();

  public TreeSpeedSearchInsideCollapsedNodes(JTree tree, boolean canExpand, String searchInCollapsedText, Function<TreePath, String> toString) {
    this.tree = tree;
    this.toString = toString;
  }

  public void setupListeners() {
    tree.addKeyListener(new KeyAdapter() {
      @Override
      public void keyTyped(KeyEvent e) {
        char c = e.getKeyChar();
        if (Character.isISOControl(c)) return;
        typed.append(c);
        TreePath found = find(new TreePath(tree.getModel().getRoot()), typed.toString().toLowerCase());
        if (found != null) {
          tree.expandPath(found.getParentPath());
          tree.setSelectionPath(found);
          tree.scrollPathToVisible(found);
        }
      }
    });
  }

  private TreePath find(TreePath path, String prefix) {
    String text = toString.apply(path);
    if (text != null && text.toLowerCase().startsWith(prefix)) return path;
    TreeModel model = tree.getModel();
    Object node = path.getLastPathComponent();
    for (int i = 0; i < model.getChildCount(node); i++) {
      TreePath found = find(path.pathByAddingChild(model.getChild(node, i)), prefix);
      if (found != null) return found;
    }
    return null;
  }
}
