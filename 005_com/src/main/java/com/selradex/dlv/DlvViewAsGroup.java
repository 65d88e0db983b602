/*
 * Offers, for the values selected in a Delve debugger tree, one checkable action per UI-selectable
 * renderer that fits all of those values; checking one stores that renderer for the nodes and
 * redraws them. The IDE calls update before it asks for the children. update works out the child
 * actions and stores them in a shared array, and getChildren only returns that array. The group is
 * hidden when no selected node holds a Dlv value, when the current frame is not a Dlv frame, or
 * when no renderer fits every node.
 */
package com.selradex.dlv;

import com.selradex.dlv.renderer.DlvValueRenderer;
import com.selradex.dlv.renderer.DlvValueRendererSelectableInUi;
import com.selradex.dlv.renderer.DlvValueRenderers;
import com.intellij.openapi.actionSystem.ActionGroup;
import com.intellij.openapi.actionSystem.ActionUpdateThread;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.ToggleAction;
import com.intellij.openapi.project.DumbAware;
import com.intellij.util.ObjectUtils;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.xdebugger.XDebugSession;
import com.intellij.xdebugger.frame.XValuePlace;
import com.intellij.xdebugger.impl.ui.DebuggerUIUtil;
import com.intellij.xdebugger.impl.ui.tree.actions.XDebuggerTreeActionBase;
import com.intellij.xdebugger.impl.ui.tree.nodes.XValueNodeImpl;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.Unmodifiable;

public class DlvViewAsGroup extends ActionGroup implements DumbAware {
  /**
   * Written by update and read by getChildren, possibly on different threads, so volatile makes
   * the latest array visible to the reader.
   */
  private volatile AnAction[] myChildren = EMPTY_ARRAY;

  @Override
  public @NotNull ActionUpdateThread getActionUpdateThread() {
    return ActionUpdateThread.BGT;
  }

  @Override
  public void update(@NotNull AnActionEvent e) {
    // Cleared first so that an early return below never leaves the previous selection's actions in
    // place.
    myChildren = EMPTY_ARRAY;
    List<XValueNodeImpl> nodes = getSelectedNodes(e);
    if (nodes.isEmpty()) {
      e.getPresentation().setEnabledAndVisible(false);
      return;
    }

    DlvStackFrame frame = getCurrentFrame(e);
    if (frame == null) {
      e.getPresentation().setEnabledAndVisible(false);
      return;
    }

    List<AnAction> children = new ArrayList<>();
    for (DlvValueRendererSelectableInUi renderer : DlvValueRenderers.getRenderersSelectableInUi()) {
      // A renderer is kept only if it fits every node; with two selected nodes where one value
      // rejects it, it is left out.
      if (ContainerUtil.and(nodes, node -> renderer.isApplicable(DlvXValue.getNodeValue(node)))) {
        children.add(new SetRendererAction(renderer));
      }
    }
    // Stored even when empty, so getChildren then returns an empty array for a hidden group.
    myChildren = children.toArray(EMPTY_ARRAY);
    if (children.isEmpty()) {
      e.getPresentation().setEnabledAndVisible(false);
    }
  }

  @Override
  public AnAction @NotNull [] getChildren(@Nullable AnActionEvent e) {
    return myChildren;
  }

  private static @Nullable DlvStackFrame getCurrentFrame(@NotNull AnActionEvent e) {
    XDebugSession session = DebuggerUIUtil.getSession(e);
    // Yields null when there is no session or when the current frame belongs to another debugger.
    return session != null ? ObjectUtils.tryCast(session.getCurrentStackFrame(), DlvStackFrame.class) : null;
  }

  private static @NotNull @Unmodifiable List<XValueNodeImpl> getSelectedNodes(AnActionEvent e) {
    // Nodes without a Dlv value are dropped, so a mixed selection is narrowed to its Dlv nodes.
    return ContainerUtil.filter(XDebuggerTreeActionBase.getSelectedNodes(e.getDataContext()), node -> DlvXValue.getNodeValue(node) != null);
  }

  /**
   * One checkable entry bound to a single renderer instance.
   */
  private static class SetRendererAction extends ToggleAction {
    private final DlvValueRendererSelectableInUi myRenderer;

    SetRendererAction(@NotNull DlvValueRendererSelectableInUi renderer) {
      super(renderer.getName());
      myRenderer = renderer;
    }

    @Override
    public @NotNull ActionUpdateThread getActionUpdateThread() {
      return ActionUpdateThread.BGT;
    }

    @Override
    public boolean isSelected(@NotNull AnActionEvent e) {
      DlvDebugProcess process = DlvDebugProcess.getCurrentProcess(e);
      DlvStackFrame frame = getCurrentFrame(e);
      if (process != null && frame != null) {
        List<XValueNodeImpl> nodes = getSelectedNodes(e);
        if (nodes.isEmpty()) {
          return false;
        }
        for (XValueNodeImpl node : nodes) {
          DlvXValue dlvValue = DlvXValue.getNodeValue(node);
          if (dlvValue == null) {
            return false;
          }
          DlvValueRenderer renderer = process.getRenderers().getRenderer(frame, node, dlvValue);
          // Compared by identity, so the entry is checked only if every node resolves to this
          // exact renderer object.
          if (myRenderer != renderer) {
            return false;
          }
        }
        return true;
      }
      return false;
    }

    @Override
    public void setSelected(@NotNull AnActionEvent e, boolean state) {
      DlvDebugProcess process = DlvDebugProcess.getCurrentProcess(e);
      DlvStackFrame frame = getCurrentFrame(e);
      if (process != null && frame != null) {
        for (XValueNodeImpl node : getSelectedNodes(e)) {
          DlvXValue value = DlvXValue.getNodeValue(node);
          if (value != null) {
            process.getRenderers().setRenderer(frame, node, myRenderer);
            // The node is rebuilt inside the tree's update call: its children are cleared and its
            // presentation is computed again, so the new renderer replaces what the old one
            // showed.
            node.invokeNodeUpdate(
              () -> {
                node.clearChildren();
                value.computePresentation(node, XValuePlace.TREE);
              }
            );
          }
        }
      }
    }
  }
}
