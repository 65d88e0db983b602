package com.intellij.psi.impl.source.tree;

import com.intellij.lang.ASTNode;
import com.intellij.psi.tree.IElementType;

/** Host stand-in: an inner node of a parsed tree, whose text is its children's. */
public class CompositeElement extends TreeElement {
  private TreeElement myFirst;
  private TreeElement myLast;

  public CompositeElement(IElementType type) {
    super(type);
  }

  @Override
  public String getText() {
    StringBuilder text = new StringBuilder();
    for (TreeElement child = myFirst; child != null; child = child.myNext) text.append(child.getText());
    return text.toString();
  }

  @Override
  public int getTextLength() {
    int length = 0;
    for (TreeElement child = myFirst; child != null; child = child.myNext) length += child.getTextLength();
    return length;
  }

  @Override
  public ASTNode getFirstChildNode() {
    return myFirst;
  }

  @Override
  public ASTNode getLastChildNode() {
    return myLast;
  }

  @Override
  public void addChild(ASTNode child) {
    addChild(child, null);
  }

  @Override
  public void addChild(ASTNode child, ASTNode anchorBefore) {
    TreeElement node = (TreeElement)child;
    if (node.myParent != null) node.myParent.removeChild(node);
    TreeElement before = (TreeElement)anchorBefore;
    node.myParent = this;
    node.myNext = before;
    node.myPrev = before == null ? myLast : before.myPrev;
    if (node.myPrev != null) node.myPrev.myNext = node; else myFirst = node;
    if (before != null) before.myPrev = node; else myLast = node;
  }

  @Override
  public void removeChild(ASTNode child) {
    TreeElement node = (TreeElement)child;
    if (node.myParent != this) return;
    if (node.myPrev != null) node.myPrev.myNext = node.myNext; else myFirst = node.myNext;
    if (node.myNext != null) node.myNext.myPrev = node.myPrev; else myLast = node.myPrev;
    node.myParent = null;
    node.myNext = null;
    node.myPrev = null;
  }

  @Override
  public void replaceChild(ASTNode oldChild, ASTNode newChild) {
    ASTNode next = oldChild.getTreeNext();
    removeChild(oldChild);
    addChild(newChild, next);
  }
}
