package com.intellij.xdebugger.frame;

/** Host stand-in: something whose children (variables, fields) the debugger lists. */
public abstract class XValueContainer {
  /** Hands the children to the node; a container without children hands none. */
  public void computeChildren(XCompositeNode node) {
    node.addChildren(XValueChildrenList.EMPTY, true);
  }
}
