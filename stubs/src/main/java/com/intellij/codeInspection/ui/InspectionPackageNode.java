package com.intellij.codeInspection.ui;

/** Host stand-in: a grouping node of the inspection results tree. */
public class InspectionPackageNode extends InspectionTreeNode {
  private final String myName;

  public InspectionPackageNode(String name) {
    myName = name;
  }

  @Override
  public String getPresentableText() {
    return myName;
  }
}
