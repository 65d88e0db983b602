package com.intellij.ide.util.treeView;

import com.intellij.openapi.project.Project;

/** Host stand-in: what a tree node shows (its text), with the node it hangs under. */
public abstract class NodeDescriptor<E> {
  protected final Project myProject;
  private final NodeDescriptor<?> myParentDescriptor;
  protected String myName;

  protected NodeDescriptor(Project project, NodeDescriptor<?> parentDescriptor) {
    myProject = project;
    myParentDescriptor = parentDescriptor;
  }

  public abstract E getElement();

  /** Brings the text up to date; true when it changed. */
  public boolean update() {
    return false;
  }

  public NodeDescriptor<?> getParentDescriptor() {
    return myParentDescriptor;
  }

  public Project getProject() {
    return myProject;
  }

  @Override
  public String toString() {
    return myName != null ? myName : String.valueOf(getElement());
  }
}
