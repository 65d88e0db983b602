package com.selradex.hierarchy;

import com.selradex.go.GoGotoSuperHandler;
import com.selradex.go.GoGotoUtil;
import com.selradex.psi.GoFunctionOrMethodDeclaration;
import com.selradex.psi.GoMethodDeclaration;
import com.selradex.psi.GoNamedSignatureOwner;
import com.selradex.psi.GoReferencesSearch;
import com.selradex.psi.GoType;
import com.selradex.psi.GoTypeSpec;
import com.selradex.psi.impl.GoTypeUtil;
import com.intellij.ide.hierarchy.HierarchyNodeDescriptor;
import com.intellij.ide.hierarchy.HierarchyTreeStructure;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.psi.search.LocalSearchScope;
import com.intellij.psi.util.PsiTreeUtil;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The callers of a Go function: the functions of the scope's files that refer to it. With interface calls, the
 * callers of the interface methods that a method implements count too.
 */
public class GoCallerHierarchyTreeStructure extends HierarchyTreeStructure {
  private final @Nullable String myScope;
  private final boolean myWithInterfaceCalls;

  public GoCallerHierarchyTreeStructure(@NotNull GoNamedSignatureOwner element, @Nullable String scope, boolean withInterfaceCalls) {
    super(element.getProject(), new GoCallHierarchyNodeDescriptor(element.getProject(), null, element, true));
    myScope = scope;
    myWithInterfaceCalls = withInterfaceCalls;
  }

  @Override
  protected Object[] buildChildren(@NotNull HierarchyNodeDescriptor descriptor) {
    PsiElement element = descriptor.getPsiElement();
    if (!(element instanceof GoNamedSignatureOwner function)) return new Object[0];
    LocalSearchScope scope = new LocalSearchScope(GoHierarchyUtil.filesInScope(myProject, myScope).toArray(PsiElement[]::new));
    List<GoNamedSignatureOwner> targets = new ArrayList<>();
    targets.add(function);
    if (myWithInterfaceCalls) targets.addAll(interfaceMethods(function));
    Set<GoFunctionOrMethodDeclaration> callers = new LinkedHashSet<>();
    for (GoNamedSignatureOwner target : targets) {
      for (PsiReference reference : GoReferencesSearch.search(target, scope).findAll()) {
        GoFunctionOrMethodDeclaration caller = PsiTreeUtil.getParentOfType(reference.getElement(), GoFunctionOrMethodDeclaration.class);
        if (caller != null) callers.add(caller);
      }
    }
    return callers.stream().map(caller -> new GoCallHierarchyNodeDescriptor(myProject, descriptor, caller, false)).toArray();
  }

  /** The methods of the same name and signature in the interfaces the method's receiver type implements. */
  private static List<GoNamedSignatureOwner> interfaceMethods(GoNamedSignatureOwner function) {
    List<GoNamedSignatureOwner> result = new ArrayList<>();
    if (!(function instanceof GoMethodDeclaration method)) return result;
    GoType receiver = method.getReceiverType();
    PsiElement resolved = receiver != null ? GoTypeUtil.resolveNamedType(GoTypeUtil.unwrapPointerAndParTypes(receiver), method) : null;
    if (!(resolved instanceof GoTypeSpec type)) return result;
    Set<GoTypeSpec> interfaces = new LinkedHashSet<>();
    GoGotoSuperHandler.SUPER_SEARCH.execute(GoGotoUtil.param(type), interfaces::add);
    for (GoTypeSpec anInterface : interfaces) {
      for (GoNamedSignatureOwner candidate : anInterface.getAllMethods()) {
        if (Objects.equals(candidate.getName(), method.getName())) result.add(candidate);
      }
    }
    return result;
  }
}
