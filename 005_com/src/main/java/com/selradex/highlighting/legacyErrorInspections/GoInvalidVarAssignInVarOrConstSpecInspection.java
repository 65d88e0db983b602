package com.selradex.highlighting.legacyErrorInspections;

import com.selradex.inspections.core.GoInspectionMessageWithI18n;
import com.selradex.inspections.core.GoProblemsHolder;
import com.selradex.psi.GoConstSpec;
import com.selradex.psi.GoExpression;
import com.selradex.psi.GoVisitor;
import com.selradex.psi.impl.GoExpressionUtil;
import com.selradex.psi.impl.GoReferenceBase;
import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.NotNull;

/**
 * A constant is given only constant values: "const c = v" with v a variable, or with a call that is no constant
 * builtin or conversion, is an error. Each part of a value that is not constant is reported, so "const c = 1 + v"
 * marks v.
 */
public final class GoInvalidVarAssignInVarOrConstSpecInspection extends GoVisitor {
  @NotNull private final GoProblemsHolder myHolder;

  public GoInvalidVarAssignInVarOrConstSpecInspection(@NotNull GoProblemsHolder holder) {
    myHolder = holder;
  }

  @Override
  public void visitConstSpec(@NotNull GoConstSpec o) {
    PsiElement context = GoReferenceBase.getSubstitutionContextOrSelf(o);
    for (GoExpression value : o.getExpressionList()) {
      GoExpressionUtil.processNonConstantExpressions(value, context, expression -> {
        // A part whose type is unknown (unresolved) is left to the unresolved reference check.
        if (expression.getGoType(null) == null) return true;
        myHolder.registerProblem(expression, GoInspectionMessageWithI18n.message("go.inspection.value.is.not.constant",
                                                                                 expression.getText()));
        return true;
      });
    }
  }
}
