package com.intellij.xdebugger.impl.ui.tree.actions;

import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.DataKey;
import com.intellij.xdebugger.impl.ui.tree.nodes.XValueNodeImpl;

import java.util.List;

/** Host stand-in: actions on the selected nodes of the debugger's variables tree. */
public abstract class XDebuggerTreeActionBase {
  public static final DataKey<List<XValueNodeImpl>> SELECTED_NODES = DataKey.create("xdebugger.selected.value.nodes");

  public static List<XValueNodeImpl> getSelectedNodes(DataContext dataContext) {
    List<XValueNodeImpl> nodes = SELECTED_NODES.getData(dataContext);
    return nodes == null ? List.of() : nodes;
  }
}
