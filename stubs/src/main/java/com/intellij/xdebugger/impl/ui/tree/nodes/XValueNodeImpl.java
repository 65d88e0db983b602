package com.intellij.xdebugger.impl.ui.tree.nodes;

import com.intellij.xdebugger.frame.XCompositeNode;
import com.intellij.xdebugger.frame.XValue;
import com.intellij.xdebugger.frame.XValueChildrenList;
import com.intellij.xdebugger.frame.XValueNode;
import com.intellij.xdebugger.frame.presentation.XValuePresentation;

import javax.swing.Icon;
import java.util.ArrayList;
import java.util.List;

/** Host stand-in: a node of the debugger's variables tree: the value, the text it renders to and its children. */
public class XValueNodeImpl implements XValueNode, XCompositeNode {
  private final String name;
  private final XValue value;
  private volatile String text = "";
  private volatile boolean hasChildren;
  private final List<XValueNodeImpl> children = new ArrayList<>();
  private volatile String errorMessage;

  public XValueNodeImpl(String name, XValue value) {
    this.name = name;
    this.value = value;
  }

  public String getName() {
    return name;
  }

  public XValue getValueContainer() {
    return value;
  }

  /** The rendered text: the type in braces, then the value. */
  public String getText() {
    return text;
  }

  public String getErrorMessage() {
    return errorMessage;
  }

  public synchronized List<XValueNodeImpl> getChildren() {
    return new ArrayList<>(children);
  }

  public boolean hasChildren() {
    return hasChildren;
  }

  @Override
  public void setPresentation(Icon icon, XValuePresentation presentation, boolean hasChildren) {
    StringBuilder result = new StringBuilder();
    if (presentation.getType() != null) result.append('{').append(presentation.getType()).append("} ");
    presentation.renderValue(result::append);
    text = result.toString();
    this.hasChildren = hasChildren;
  }

  @Override
  public synchronized void addChildren(XValueChildrenList list, boolean last) {
    for (int i = 0; i < list.size(); i++) children.add(new XValueNodeImpl(list.getName(i), list.getValue(i)));
  }

  @Override
  public void setErrorMessage(String errorMessage) {
    this.errorMessage = errorMessage;
  }

  public synchronized void clearChildren() {
    children.clear();
  }

  /** Runs the update of the node; the stand-in's tree is not drawn, so it runs at once. */
  public void invokeNodeUpdate(Runnable runnable) {
    runnable.run();
  }
}
