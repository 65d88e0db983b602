package com.selradex.highlighting.legacyErrorInspections;

import com.selradex.inspections.GoInspectionUtil;
import com.selradex.inspections.core.GoInspectionMessageWithI18n;
import com.selradex.inspections.core.GoProblemsHolder;
import com.selradex.psi.GoAssignmentStatement;
import com.selradex.psi.GoBlock;
import com.selradex.psi.GoIncDecStatement;
import com.selradex.psi.GoLeftHandExprList;
import com.selradex.psi.GoReferencesSearch;
import com.selradex.psi.GoVarDefinition;
import com.selradex.psi.GoVisitor;
import com.selradex.psi.impl.GoPsiUtil;
import com.intellij.psi.PsiElement;
import com.intellij.psi.search.LocalSearchScope;
import com.intellij.psi.util.PsiTreeUtil;

import org.jetbrains.annotations.NotNull;

/**
 * Reports local variables that are declared and never used, as the Go compiler does. Assigning to a variable
 * (x = 1, x += 1, x++) is no use of it; reading it anywhere, even through x.f = 1 or x[i] = 1, is. Package-level
 * variables and blank names are never reported, nor names that a := only reassigns.
 */
public final class GoUnusedVariableInspection extends GoVisitor {
  @NotNull private final GoProblemsHolder myHolder;

  public GoUnusedVariableInspection(@NotNull GoProblemsHolder holder) {
    myHolder = holder;
  }

  @Override
  public void visitVarDefinition(@NotNull GoVarDefinition o) {
    PsiElement identifier = o.getIdentifier();
    if (identifier == null || o.isBlank() || !GoInspectionUtil.isPrimaryDefinition(o)) return;
    // A local variable lives at most in the block around its declaration (or around the statement it heads).
    GoBlock scope = PsiTreeUtil.getParentOfType(o, GoBlock.class);
    if (scope == null) return;
    boolean used = !GoReferencesSearch.search(o, new LocalSearchScope(scope)).forEach(reference -> isWriteOnly(reference.getElement()));
    if (!used) {
      myHolder.registerProblem(identifier, GoInspectionMessageWithI18n.message("go.inspection.problem.unused.variable", o.getName()));
    }
  }

  private static boolean isWriteOnly(@NotNull PsiElement usage) {
    PsiElement parent = GoPsiUtil.skipParens(usage).getParent();
    return parent instanceof GoLeftHandExprList && parent.getParent() instanceof GoAssignmentStatement || parent instanceof GoIncDecStatement;
  }
}
