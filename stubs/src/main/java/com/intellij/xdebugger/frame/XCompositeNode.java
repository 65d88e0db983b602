package com.intellij.xdebugger.frame;

/** Host stand-in: the node that receives a container's children, in one or more parts. */
public interface XCompositeNode {
  void addChildren(XValueChildrenList children, boolean last);

  void setErrorMessage(String errorMessage);
}
