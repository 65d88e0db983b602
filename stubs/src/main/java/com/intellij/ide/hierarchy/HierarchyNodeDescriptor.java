package com.intellij.ide.hierarchy;

import com.intellij.ide.util.treeView.NodeDescriptor;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiNamedElement;

/** Host stand-in: a node of a hierarchy tree: an element, and whether it is the hierarchy's base. */
public abstract class HierarchyNodeDescriptor extends NodeDescriptor<PsiElement> {
  private final PsiElement myElement;
  protected final boolean myIsBase;

  protected HierarchyNodeDescriptor(Project project, NodeDescriptor<?> parentDescriptor, PsiElement element, boolean isBase) {
    super(project, parentDescriptor);
    myElement = element;
    myIsBase = isBase;
  }

  public PsiElement getPsiElement() {
    return myElement;
  }

  @Override
  public PsiElement getElement() {
    return myElement;
  }

  public boolean isValid() {
    return myElement != null && myElement.isValid();
  }

  @Override
  public String toString() {
    if (myName != null) return myName;
    String name = myElement instanceof PsiNamedElement named ? named.getName() : null;
    return name != null ? name : String.valueOf(myElement);
  }
}
