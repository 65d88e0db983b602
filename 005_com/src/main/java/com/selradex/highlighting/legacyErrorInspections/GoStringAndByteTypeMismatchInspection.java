package com.selradex.highlighting.legacyErrorInspections;

import com.selradex.inspections.core.GoInspectionMessageWithI18n;
import com.selradex.inspections.core.GoProblemsHolder;
import com.selradex.psi.GoConditionalExpr;
import com.selradex.psi.GoExpression;
import com.selradex.psi.GoIndexOrSliceExpr;
import com.selradex.psi.GoStringLiteral;
import com.selradex.psi.GoVisitor;
import com.selradex.psi.impl.GoPsiImplUtil;
import com.selradex.psi.impl.GoReferenceBase;
import com.selradex.psi.impl.GoTypeUtil;
import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Indexing a string gives a byte, so comparing "s[i]" with a string literal, as in s[0] == "a", mixes byte and untyped
 * string; a rune literal ('a') is what was meant.
 */
public final class GoStringAndByteTypeMismatchInspection extends GoVisitor {
  @NotNull private final GoProblemsHolder myHolder;

  public GoStringAndByteTypeMismatchInspection(@NotNull GoProblemsHolder holder) {
    myHolder = holder;
  }

  @Override
  public void visitConditionalExpr(@NotNull GoConditionalExpr o) {
    GoExpression left = GoPsiImplUtil.unwrapParentheses(o.getLeft());
    GoExpression right = GoPsiImplUtil.unwrapParentheses(o.getRight());
    PsiElement context = GoReferenceBase.getSubstitutionContextOrSelf(o);
    if (isStringLiteral(right) && isByteOfString(left, context) || isStringLiteral(left) && isByteOfString(right, context)) {
      myHolder.registerProblem(o, GoInspectionMessageWithI18n.message("go.inspection.string.and.byte.mismatch",
                                                                      isStringLiteral(right) ? right.getText() : left.getText()));
    }
  }

  private static boolean isStringLiteral(@Nullable GoExpression expression) {
    return expression instanceof GoStringLiteral;
  }

  /** Whether the expression indexes (not slices) a value of string type. */
  private static boolean isByteOfString(@Nullable GoExpression expression, @NotNull PsiElement context) {
    if (!(expression instanceof GoIndexOrSliceExpr index) || !index.isIndexExpression()) return false;
    GoExpression operand = index.getExpression();
    return operand != null && GoTypeUtil.isString(operand.getGoUnderlyingType(null), context);
  }
}
