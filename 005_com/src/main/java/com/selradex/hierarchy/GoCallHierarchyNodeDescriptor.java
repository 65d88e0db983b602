package com.selradex.hierarchy;

import com.intellij.ide.hierarchy.HierarchyNodeDescriptor;
import com.intellij.ide.util.treeView.NodeDescriptor;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiNamedElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** A function or method in a Go call hierarchy, shown with the file it is declared in. */
public class GoCallHierarchyNodeDescriptor extends HierarchyNodeDescriptor {
  public GoCallHierarchyNodeDescriptor(@NotNull Project project, @Nullable NodeDescriptor<?> parentDescriptor,
                                       @NotNull PsiElement element, boolean isBase) {
    super(project, parentDescriptor, element, isBase);
  }

  @Override
  public boolean update() {
    PsiElement element = getPsiElement();
    String old = myName;
    String name = element instanceof PsiNamedElement named ? named.getName() : null;
    PsiFile file = element.getContainingFile();
    myName = (name != null ? name : element.getText()) + (file != null ? " (" + file.getName() + ")" : "");
    return !myName.equals(old);
  }
}
