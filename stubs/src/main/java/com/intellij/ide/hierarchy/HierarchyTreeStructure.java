package com.intellij.ide.hierarchy;

import com.intellij.openapi.project.Project;

/** Host stand-in: a hierarchy's tree: its base node, and the children that each node has. */
public abstract class HierarchyTreeStructure {
  protected final Project myProject;
  protected final HierarchyNodeDescriptor myBaseDescriptor;

  protected HierarchyTreeStructure(Project project, HierarchyNodeDescriptor baseDescriptor) {
    myProject = project;
    myBaseDescriptor = baseDescriptor;
  }

  public HierarchyNodeDescriptor getBaseDescriptor() {
    return myBaseDescriptor;
  }

  protected abstract Object[] buildChildren(HierarchyNodeDescriptor descriptor);

  public Object[] getChildElements(Object element) {
    return element instanceof HierarchyNodeDescriptor descriptor ? buildChildren(descriptor) : new Object[0];
  }
}
