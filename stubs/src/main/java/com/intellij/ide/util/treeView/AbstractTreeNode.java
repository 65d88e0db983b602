package com.intellij.ide.util.treeView;

import com.intellij.openapi.project.Project;

/** Host stand-in: a node of a project view tree holding a value. */
public abstract class AbstractTreeNode<T> {
  private final Project project;
  private T value;

  protected AbstractTreeNode(Project project, T value) {
    this.project = project;
    this.value = value;
  }

  public Project getProject() {
    return project;
  }

  public T getValue() {
    return value;
  }

  public void setValue(T value) {
    this.value = value;
  }

  @Override
  public String toString() {
    return String.valueOf(value);
  }
}
