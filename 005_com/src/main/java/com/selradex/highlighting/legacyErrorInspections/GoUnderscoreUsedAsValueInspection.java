package com.selradex.highlighting.legacyErrorInspections;

import com.selradex.inspections.core.GoInspectionMessageWithI18n;
import com.selradex.inspections.core.GoProblemsHolder;
import com.selradex.psi.GoAssignmentStatement;
import com.selradex.psi.GoLeftHandExprList;
import com.selradex.psi.GoRangeClause;
import com.selradex.psi.GoReferenceExpression;
import com.selradex.psi.GoVisitor;
import com.selradex.psi.impl.GoExpressionUtil;
import com.selradex.psi.impl.GoPsiUtil;
import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.NotNull;

/**
 * The blank identifier may stand only where a value is assigned: left of "=" or in the variables of a range clause.
 * Read anywhere else ("x := _", "f(_)") it is an error. Declarations such as "_, err := f()" declare it and are no
 * references.
 */
public final class GoUnderscoreUsedAsValueInspection extends GoVisitor {
  @NotNull private final GoProblemsHolder myHolder;

  public GoUnderscoreUsedAsValueInspection(@NotNull GoProblemsHolder holder) {
    myHolder = holder;
  }

  @Override
  public void visitReferenceExpression(@NotNull GoReferenceExpression o) {
    if (o.getQualifier() != null || !GoExpressionUtil.isBlankGoReferenceExpression(o) || isAssignedTo(o)) return;
    myHolder.registerProblem(o, GoInspectionMessageWithI18n.message("go.inspection.underscore.used.as.value"));
  }

  private static boolean isAssignedTo(@NotNull GoReferenceExpression o) {
    PsiElement parent = GoPsiUtil.skipParens(o).getParent();
    if (parent instanceof GoLeftHandExprList) return parent.getParent() instanceof GoAssignmentStatement;
    // In "for _, v = range xs" the variables come before the range expression, the last one of the clause.
    return parent instanceof GoRangeClause rangeClause && rangeClause.getRangeExpression() != GoPsiUtil.skipParens(o);
  }
}
