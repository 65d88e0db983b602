package com.intellij.xdebugger.frame;

/** Host stand-in: something whose children the debugger's tree shows (a frame, a value). */
public abstract class XValueContainer {
  public void computeChildren(XCompositeNode node) {
    node.addChildren(XValueChildrenList.EMPTY, true);
  }
}
