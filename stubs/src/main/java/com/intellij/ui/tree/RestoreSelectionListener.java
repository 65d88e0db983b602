package com.intellij.ui.tree;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

/** Host stand-in: when the selected node goes away, selects its nearest remaining ancestor instead. */
public class RestoreSelectionListener implements TreeSelectionListener {
  @Override
  public void valueChanged(TreeSelectionEvent event) {
    if (!(event.getSource() instanceof JTree tree) || tree.getSelectionCount() > 0) return;
    TreePath old = event.getOldLeadSelectionPath();
    for (TreePath path = old == null ? null : old.getParentPath(); path != null; path = path.getParentPath()) {
      if (tree.getRowForPath(path) >= 0) {
        tree.setSelectionPath(path);
        return;
      }
    }
  }
}
