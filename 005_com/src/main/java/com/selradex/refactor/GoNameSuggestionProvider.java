package com.selradex.refactor;

import com.selradex.psi.GoFunctionLit;
import com.selradex.psi.GoFunctionOrMethodDeclaration;
import com.selradex.psi.GoNamedElement;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.util.PsiTreeUtil;

import java.util.LinkedHashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Suggests names for new Go declarations and tells which names are taken. */
public final class GoNameSuggestionProvider {
  private GoNameSuggestionProvider() {
  }

  /** The names declared in the function around the element, or in its file outside functions. */
  public static @NotNull Set<String> getNamesInContext(@Nullable PsiElement context) {
    Set<String> names = new LinkedHashSet<>();
    if (context == null) return names;
    PsiElement scope = context;
    while (scope != null && !(scope instanceof GoFunctionLit) && !(scope instanceof GoFunctionOrMethodDeclaration) && !(scope instanceof PsiFile)) {
      scope = scope.getParent();
    }
    for (GoNamedElement named : PsiTreeUtil.findChildrenOfType(scope, GoNamedElement.class)) {
      String name = named.getName();
      if (name != null) names.add(name);
    }
    return names;
  }
}
