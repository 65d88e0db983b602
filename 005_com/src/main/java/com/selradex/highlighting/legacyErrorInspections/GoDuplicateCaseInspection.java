package com.selradex.highlighting.legacyErrorInspections;

import com.selradex.inspections.core.GoInspectionMessageWithI18n;
import com.selradex.inspections.core.GoProblemsHolder;
import com.selradex.psi.GoExprCaseClause;
import com.selradex.psi.GoExprSwitchStatement;
import com.selradex.psi.GoExpression;
import com.selradex.psi.GoType;
import com.selradex.psi.GoTypeCaseClause;
import com.selradex.psi.GoTypeSwitchStatement;
import com.selradex.psi.GoVisitor;
import com.selradex.psi.impl.GoExpressionUtil;
import com.selradex.psi.impl.GoReferenceBase;
import com.selradex.psi.impl.GoTypeUtil;
import com.selradex.util.Value;
import com.intellij.psi.PsiElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
 * Reports a case that repeats an earlier one of the same switch: an equal constant in an expression switch, an
 * identical type (or nil) in a type switch. Each repeat is marked, the first occurrence is not.
 */
public final class GoDuplicateCaseInspection extends GoVisitor {
  @NotNull private final GoProblemsHolder myHolder;

  public GoDuplicateCaseInspection(@NotNull GoProblemsHolder holder) {
    myHolder = holder;
  }

  @Override
  public void visitExprSwitchStatement(@NotNull GoExprSwitchStatement o) {
    PsiElement context = GoReferenceBase.getSubstitutionContextOrSelf(o);
    List<GoExpression> seen = new ArrayList<>();
    for (GoExprCaseClause clause : o.getExprCaseClauseList()) {
      for (GoExpression expression : clause.getExpressionList()) {
        // Only constants must differ; cases that are computed at run time may repeat.
        if (!GoExpressionUtil.isConstant(expression, context)) continue;
        if (seen.stream().anyMatch(earlier -> sameConstant(earlier, expression, context))) {
          myHolder.registerProblem(expression, GoInspectionMessageWithI18n.message("go.inspection.problem.duplicate.case.expression",
                                                                                   expression.getText()));
        }
        else {
          seen.add(expression);
        }
      }
    }
  }

  @Override
  public void visitTypeSwitchStatement(@NotNull GoTypeSwitchStatement o) {
    PsiElement context = GoReferenceBase.getSubstitutionContextOrSelf(o);
    List<GoType> seen = new ArrayList<>();
    for (GoTypeCaseClause clause : o.getTypeCaseClauseList()) {
      for (GoType type : GoTypeUtil.getListOfTypesFromTypeList(clause.getType())) {
        if (seen.stream().anyMatch(earlier -> GoTypeUtil.identical(earlier, type, true, context))) {
          myHolder.registerProblem(type, GoInspectionMessageWithI18n.message("go.inspection.problem.duplicate.case.type", type.getText()));
        }
        else {
          seen.add(type);
        }
      }
    }
  }

  private static boolean sameConstant(@NotNull GoExpression left, @NotNull GoExpression right, @NotNull PsiElement context) {
    Value<?> leftValue = left.getValue();
    Value<?> rightValue = right.getValue();
    // Known values are compared (1 and 0x1 are one case); without them, the expressions are compared.
    if (leftValue != null && rightValue != null) return Objects.equals(leftValue, rightValue);
    return GoExpressionUtil.identical(left, right, context);
  }
}
