package com.selradex.highlighting.errors;

import com.selradex.highlighting.GoAnnotationHolder;
import com.selradex.inspections.GoInspectionUtil;
import com.selradex.inspections.core.GoInspectionMessageWithI18n;
import com.selradex.psi.GoAssignmentStatement;
import com.selradex.psi.GoCallExpr;
import com.selradex.psi.GoExpression;
import com.selradex.psi.GoIndexOrSliceExpr;
import com.selradex.psi.GoLeftHandExprList;
import com.selradex.psi.GoMapType;
import com.selradex.psi.GoReferenceExpression;
import com.selradex.psi.GoType;
import com.selradex.psi.GoTypeAssertionExpr;
import com.selradex.psi.GoUnaryExpr;
import com.selradex.psi.impl.GoPsiImplUtil;
import com.selradex.psi.impl.GoReferenceBase;
import com.intellij.psi.PsiElement;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.util.ThreeState;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Go's assignment rules. Each left-hand operand must be addressable, a map index expression or the blank identifier;
 * the counts of both sides must match (or one call, map index, type assertion or receive gives the values); an
 * assignment operation such as {@code x += y} takes exactly one non-blank operand on each side.
 */
public final class GoAssignmentStatementSpecChecker extends GoErrorsChecker {
  public GoAssignmentStatementSpecChecker(@NotNull GoAnnotationHolder holder) {
    super(holder);
  }

  @Override
  public void visitAssignmentStatement(@NotNull GoAssignmentStatement o) {
    GoLeftHandExprList left = o.getLeftHandExprList();
    if (left == null) return;
    List<GoExpression> lhs = left.getExpressionList();
    List<GoExpression> rhs = o.getExpressionList();
    PsiElement operator = PsiTreeUtil.skipWhitespacesAndCommentsForward(left);
    if (operator != null && !operator.textMatches("=")) {
      if (lhs.size() != 1 || rhs.size() > 1) {
        myHolder.newErrorAnnotation(operator, GoInspectionMessageWithI18n.message(
          "go.error.annotator.assignment.operation.requires.single.values", operator.getText())).create();
        return;
      }
      if (isBlank(lhs.get(0))) {
        myHolder.newErrorAnnotation(lhs.get(0), GoInspectionMessageWithI18n.message("go.error.annotator.cannot.use.blank.as.value")).create();
        return;
      }
    }
    else if (!rhs.isEmpty()) {
      int values = rhs.size() == 1 ? countValues(rhs.get(0), lhs.size()) : rhs.size();
      // a call that gives no value is reported as such by the annotator
      if (values > 0 && values != lhs.size()) {
        myHolder.newErrorAnnotation(o, GoInspectionMessageWithI18n.message("go.error.annotator.assignment.mismatch", lhs.size(), values))
          .create();
      }
    }
    for (GoExpression expression : lhs) {
      if (isAssignable(expression) == ThreeState.NO) {
        myHolder.newErrorAnnotation(expression, GoInspectionMessageWithI18n.message("go.error.annotator.cannot.assign.to", expression.getText()))
          .create();
      }
    }
  }

  /** The number of values a single right-hand expression gives to the left-hand count wanted. */
  static int countValues(@NotNull GoExpression value, int wanted) {
    GoExpression unwrapped = GoPsiImplUtil.unwrapParentheses(value);
    if (unwrapped instanceof GoCallExpr) return GoInspectionUtil.getExpressionResultCount(unwrapped);
    // v, ok = m[k], x.(T) and <-ch
    boolean commaOk = unwrapped instanceof GoTypeAssertionExpr
                      || unwrapped instanceof GoUnaryExpr unary && unary.getArrow() != null
                      || unwrapped instanceof GoIndexOrSliceExpr index && isMapIndex(index);
    return commaOk && wanted == 2 ? 2 : 1;
  }

  static boolean isBlank(@NotNull GoExpression expression) {
    return GoPsiImplUtil.unwrapParentheses(expression) instanceof GoReferenceExpression ref
           && ref.getQualifier() == null && ref.getIdentifier().textMatches("_");
  }

  private static boolean isMapIndex(@NotNull GoIndexOrSliceExpr index) {
    GoExpression base = index.getExpression();
    GoType type = base != null ? base.getGoType(null) : null;
    return type != null && type.getUnderlyingType(GoReferenceBase.getSubstitutionContextOrSelf(index)) instanceof GoMapType;
  }

  /** Whether a value may be assigned to the expression: a variable, a map element or the blank identifier. */
  static @NotNull ThreeState isAssignable(@NotNull GoExpression expression) {
    if (isBlank(expression)) return ThreeState.YES;
    GoExpression unwrapped = GoPsiImplUtil.unwrapParentheses(expression);
    if (unwrapped instanceof GoIndexOrSliceExpr index && index.isIndexExpression() && isMapIndex(index)) return ThreeState.YES;
    return GoAddressOperatorsSpecChecker.isAddressable(expression);
  }
}
