package com.intellij.util.ui.tree;

import com.intellij.ui.tree.AsyncTreeModel;
import com.intellij.ui.tree.TreeVisitor;
import org.jetbrains.concurrency.Promise;
import org.jetbrains.concurrency.Promises;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

/** Host stand-in: tree helpers. */
public final class TreeUtil {
  private TreeUtil() {}

  /** Visits the shown rows top-down until the visitor interrupts. */
  public static void visitVisibleRows(JTree tree, TreeVisitor visitor) {
    for (int row = 0; row < tree.getRowCount(); row++) {
      if (visitor.visit(tree.getPathForRow(row)) == TreeVisitor.Action.INTERRUPT) return;
    }
  }

  /** The stand-in's trees keep Swing's own key actions. */
  public static void installActions(JTree tree) {}

  /** Finds the path the visitor stops at and expands its parents; the promise gives it, or null. */
  public static Promise<TreePath> promiseMakeVisible(JTree tree, TreeVisitor visitor) {
    if (!(tree.getModel() instanceof AsyncTreeModel model)) return Promises.resolvedPromise(null);
    return model.accept(visitor, true).onSuccess(path -> {
      if (path != null && path.getParentPath() != null) tree.expandPath(path.getParentPath());
    });
  }

  public static void selectPath(JTree tree, TreePath path) {
    tree.setSelectionPath(path);
    tree.scrollPathToVisible(path);
  }
}
