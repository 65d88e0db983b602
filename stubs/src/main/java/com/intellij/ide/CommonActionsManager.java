package com.intellij.ide;

import com.intellij.icons.AllIcons;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;

import javax.swing.JComponent;

/** Host stand-in: the common expand all and collapse all actions. */
public class CommonActionsManager {
  private static final CommonActionsManager INSTANCE = new CommonActionsManager();

  public static CommonActionsManager getInstance() {
    return INSTANCE;
  }

  public AnAction createExpandAllAction(TreeExpander expander, JComponent component) {
    return new AnAction("Expand All") {
      @Override public void actionPerformed(AnActionEvent e) { expander.expandAll(); }
    };
  }

  public AnAction createCollapseAllAction(TreeExpander expander, JComponent component) {
    return new AnAction("Collapse All") {
      @Override public void actionPerformed(AnActionEvent e) { expander.collapseAll(); }
    };
  }
}
