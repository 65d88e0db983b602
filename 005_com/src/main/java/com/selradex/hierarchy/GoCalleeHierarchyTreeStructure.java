package com.selradex.hierarchy;

import com.selradex.psi.GoCallExpr;
import com.selradex.psi.GoFile;
import com.selradex.psi.GoFunctionOrMethodDeclaration;
import com.selradex.psi.GoNamedSignatureOwner;
import com.selradex.psi.GoReferenceExpression;
import com.intellij.ide.hierarchy.HierarchyNodeDescriptor;
import com.intellij.ide.hierarchy.HierarchyTreeStructure;
import com.intellij.psi.PsiElement;
import com.intellij.psi.util.PsiTreeUtil;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The callees of a Go function: the functions and methods its body calls, declared in the scope's files. With
 * interface calls, a call of an interface method is kept (it stands for the implementations).
 */
public class GoCalleeHierarchyTreeStructure extends HierarchyTreeStructure {
  private final @Nullable String myScope;
  private final boolean myWithInterfaceCalls;

  public GoCalleeHierarchyTreeStructure(@NotNull GoNamedSignatureOwner element, @Nullable String scope, boolean withInterfaceCalls) {
    super(element.getProject(), new GoCallHierarchyNodeDescriptor(element.getProject(), null, element, true));
    myScope = scope;
    myWithInterfaceCalls = withInterfaceCalls;
  }

  @Override
  protected Object[] buildChildren(@NotNull HierarchyNodeDescriptor descriptor) {
    PsiElement element = descriptor.getPsiElement();
    PsiElement body = element instanceof GoFunctionOrMethodDeclaration function ? function.getBlock() : null;
    if (body == null) return new Object[0];
    List<GoFile> files = GoHierarchyUtil.filesInScope(myProject, myScope);
    Set<GoNamedSignatureOwner> callees = new LinkedHashSet<>();
    for (GoCallExpr call : PsiTreeUtil.findChildrenOfType(body, GoCallExpr.class)) {
      if (!(call.getExpression() instanceof GoReferenceExpression reference)) continue;
      if (!(reference.resolve() instanceof GoNamedSignatureOwner callee) || !files.contains(callee.getContainingFile())) continue;
      if (callee instanceof GoFunctionOrMethodDeclaration || myWithInterfaceCalls) callees.add(callee);
    }
    return callees.stream().map(callee -> new GoCallHierarchyNodeDescriptor(myProject, descriptor, callee, false)).toArray();
  }
}
