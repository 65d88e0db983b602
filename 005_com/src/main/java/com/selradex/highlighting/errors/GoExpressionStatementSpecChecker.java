package com.selradex.highlighting.errors;

import com.selradex.psi.GoBuiltinCallExpr;
import com.selradex.psi.GoCallExpr;
import com.selradex.psi.GoExpression;
import com.selradex.psi.GoParenthesesExpr;
import com.selradex.psi.GoUnaryExpr;
import com.intellij.psi.PsiElement;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * Go's rule for expression statements: only calls and receive operations may stand as statements, and not calls of
 * the built-in functions that only give a value.
 */
public final class GoExpressionStatementSpecChecker {
  private static final Set<String> VALUE_ONLY_BUILTINS =
    Set.of("append", "cap", "complex", "imag", "len", "make", "max", "min", "new", "real");

  private GoExpressionStatementSpecChecker() {
  }

  public static boolean isPermittedAsStatement(@NotNull GoExpression expression) {
    GoExpression unwrapped = expression;
    while (unwrapped instanceof GoParenthesesExpr parentheses && parentheses.getExpression() != null) {
      unwrapped = parentheses.getExpression();
    }
    if (unwrapped instanceof GoBuiltinCallExpr builtin) {
      return !VALUE_ONLY_BUILTINS.contains(builtin.getExpression().getText());
    }
    if (unwrapped instanceof GoCallExpr) return true;
    if (unwrapped instanceof GoUnaryExpr unary) {
      PsiElement operator = unary.getOperator();
      return operator != null && "<-".equals(operator.getText());
    }
    return false;
  }
}
