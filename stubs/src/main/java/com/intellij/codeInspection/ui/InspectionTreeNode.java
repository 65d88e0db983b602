package com.intellij.codeInspection.ui;

import javax.swing.tree.TreeNode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

/** Host stand-in: a node of the inspection results tree. */
public abstract class InspectionTreeNode implements TreeNode {
  private final List<InspectionTreeNode> myChildren = new ArrayList<>();
  private InspectionTreeNode myParent;
  private boolean myExcluded;

  public <T extends InspectionTreeNode> T add(T child) {
    ((InspectionTreeNode)child).myParent = this;
    myChildren.add(child);
    return child;
  }

  @Override
  public InspectionTreeNode getChildAt(int index) {
    return myChildren.get(index);
  }

  @Override
  public int getChildCount() {
    return myChildren.size();
  }

  @Override
  public InspectionTreeNode getParent() {
    return myParent;
  }

  @Override
  public int getIndex(TreeNode node) {
    return myChildren.indexOf(node);
  }

  @Override
  public boolean getAllowsChildren() {
    return true;
  }

  @Override
  public boolean isLeaf() {
    return myChildren.isEmpty();
  }

  @Override
  public Enumeration<TreeNode> children() {
    return Collections.enumeration(new java.util.ArrayList<TreeNode>(myChildren));
  }

  public boolean isExcluded() {
    return myExcluded;
  }

  public void setExcluded(boolean excluded) {
    myExcluded = excluded;
  }

  public abstract String getPresentableText();

  @Override
  public String toString() {
    return getPresentableText();
  }
}
