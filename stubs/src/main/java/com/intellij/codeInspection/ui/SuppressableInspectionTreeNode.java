package com.intellij.codeInspection.ui;

import com.intellij.codeInspection.reference.RefEntity;

/** Host stand-in: a results node whose problem can be fixed, excluded or suppressed from the results view. */
public abstract class SuppressableInspectionTreeNode extends InspectionTreeNode {
  private final RefEntity myElement;
  private boolean myQuickFixApplied;
  private boolean mySuppressed;

  protected SuppressableInspectionTreeNode(RefEntity element) {
    myElement = element;
  }

  public RefEntity getElement() {
    return myElement;
  }

  public boolean isQuickFixAppliedFromView() {
    return myQuickFixApplied;
  }

  public void markQuickFixAppliedFromView() {
    myQuickFixApplied = true;
  }

  public boolean isAlreadySuppressedFromView() {
    return mySuppressed;
  }

  public void markSuppressedFromView() {
    mySuppressed = true;
  }

  @Override
  public String getPresentableText() {
    return myElement == null ? "" : myElement.getName();
  }
}
