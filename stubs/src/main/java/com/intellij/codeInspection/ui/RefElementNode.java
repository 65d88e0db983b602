package com.intellij.codeInspection.ui;

import com.intellij.codeInspection.reference.RefEntity;

/** Host stand-in: a results node of an entity, such as a file, with its problems below. */
public class RefElementNode extends SuppressableInspectionTreeNode {
  public RefElementNode(RefEntity element) {
    super(element);
  }
}
