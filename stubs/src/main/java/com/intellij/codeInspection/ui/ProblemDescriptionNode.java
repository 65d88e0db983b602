package com.intellij.codeInspection.ui;

import com.intellij.codeInspection.CommonProblemDescriptor;
import com.intellij.codeInspection.reference.RefEntity;

/** Host stand-in: a results node of one problem. */
public class ProblemDescriptionNode extends SuppressableInspectionTreeNode {
  private final CommonProblemDescriptor myDescriptor;

  public ProblemDescriptionNode(RefEntity element, CommonProblemDescriptor descriptor) {
    super(element);
    myDescriptor = descriptor;
  }

  public CommonProblemDescriptor getDescriptor() {
    return myDescriptor;
  }

  @Override
  public String getPresentableText() {
    return myDescriptor.getDescriptionTemplate();
  }
}
