package com.selradex.highlighting.errors;

import com.selradex.highlighting.GoAnnotationHolder;
import com.selradex.inspections.core.GoInspectionMessageWithI18n;
import com.selradex.psi.GoBuiltinCallExpr;
import com.selradex.psi.GoCallExpr;
import com.selradex.psi.GoDeferStatement;
import com.selradex.psi.GoExpression;
import com.selradex.psi.GoGoStatement;
import com.selradex.psi.GoParenthesesExpr;
import com.selradex.psi.GoStatement;
import com.selradex.psi.impl.GoPsiUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Go's defer and go statements: the expression must be a function or method call, not parenthesized, not a
 * conversion, and not a call of a built-in function that only gives a value.
 */
public final class GoDeferGoStatementSpecChecker extends GoErrorsChecker {
  public GoDeferGoStatementSpecChecker(@NotNull GoAnnotationHolder holder) {
    super(holder);
  }

  @Override
  public void visitDeferStatement(@NotNull GoDeferStatement o) {
    check(o, o.getExpression(), "defer");
  }

  @Override
  public void visitGoStatement(@NotNull GoGoStatement o) {
    check(o, o.getExpression(), "go");
  }

  private void check(@NotNull GoStatement statement, @Nullable GoExpression expression, @NotNull String keyword) {
    if (expression == null) return;
    if (expression instanceof GoParenthesesExpr) {
      myHolder.newErrorAnnotation(expression, GoInspectionMessageWithI18n.message("go.error.annotator.defer.go.expression.parenthesized",
                                                                                  keyword)).create();
    }
    else if (expression instanceof GoBuiltinCallExpr builtin) {
      // make and new only give a value
      if (builtin.isTrulyBuiltin()) reportDiscardedResult(expression, keyword);
    }
    else if (!(expression instanceof GoCallExpr call)) {
      myHolder.newErrorAnnotation(statement, GoInspectionMessageWithI18n.message("go.error.annotator.defer.go.requires.function.call",
                                                                                 keyword)).create();
    }
    else if (GoPsiUtil.isConversionExpression(call)) {
      myHolder.newErrorAnnotation(expression, GoInspectionMessageWithI18n.message("go.error.annotator.defer.go.requires.call.not.conversion",
                                                                                  keyword)).create();
    }
    else if (!GoExpressionStatementSpecChecker.isPermittedAsStatement(call)) {
      // the built-in functions are restricted as in expression statements
      reportDiscardedResult(expression, keyword);
    }
  }

  private void reportDiscardedResult(@NotNull GoExpression call, @NotNull String keyword) {
    myHolder.newErrorAnnotation(call, GoInspectionMessageWithI18n.message("go.error.annotator.defer.go.discards.result", keyword,
                                                                          call.getText())).create();
  }
}
