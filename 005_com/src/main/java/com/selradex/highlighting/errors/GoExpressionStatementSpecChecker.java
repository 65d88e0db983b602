package com.selradex.highlighting.errors;

import com.selradex.highlighting.GoAnnotationHolder;
import com.selradex.inspections.core.GoInspectionMessageWithI18n;
import com.selradex.psi.GoBuiltinCallExpr;
import com.selradex.psi.GoCallExpr;
import com.selradex.psi.GoExpression;
import com.selradex.psi.GoParenthesesExpr;
import com.selradex.psi.GoUnaryExpr;
import com.selradex.psi.impl.GoPsiUtil;
import com.intellij.psi.PsiElement;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * Go's rule for expression statements: only calls and receive operations may stand as statements, and not calls of
 * the built-in functions that only give a value, nor conversions.
 */
public final class GoExpressionStatementSpecChecker extends GoErrorsChecker {
  private static final Set<String> VALUE_ONLY_BUILTINS =
    Set.of("append", "cap", "complex", "imag", "len", "make", "max", "min", "new", "real");

  public GoExpressionStatementSpecChecker(@NotNull GoAnnotationHolder holder) {
    super(holder);
  }

  /** Reports the expression standing as a statement when the rule does not permit it there. */
  @Override
  public void visitExpression(@NotNull GoExpression o) {
    if (isPermittedAsStatement(o)) return;
    myHolder.newErrorAnnotation(o, GoInspectionMessageWithI18n.message("go.error.annotator.expression.is.not.used", o.getText()))
      .create();
  }

  public static boolean isPermittedAsStatement(@NotNull GoExpression expression) {
    GoExpression unwrapped = expression;
    while (unwrapped instanceof GoParenthesesExpr parentheses && parentheses.getExpression() != null) {
      unwrapped = parentheses.getExpression();
    }
    if (unwrapped instanceof GoBuiltinCallExpr builtin) {
      return !VALUE_ONLY_BUILTINS.contains(builtin.getExpression().getText());
    }
    if (unwrapped instanceof GoCallExpr call) {
      // A conversion such as int(x) is no call, and a builtin may be parsed as a plain call.
      return !GoPsiUtil.isConversionExpression(call) &&
             !GoPsiUtil.isBuiltinFunctionCall(call, VALUE_ONLY_BUILTINS.toArray(String[]::new));
    }
    if (unwrapped instanceof GoUnaryExpr unary) {
      PsiElement operator = unary.getOperator();
      return operator != null && "<-".equals(operator.getText());
    }
    return false;
  }
}
