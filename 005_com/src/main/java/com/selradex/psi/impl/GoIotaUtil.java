package com.selradex.psi.impl;

import com.intellij.psi.util.PsiTreeUtil;
import com.selradex.psi.GoExpression;
import com.selradex.psi.GoReferenceExpression;

import org.jetbrains.annotations.NotNull;

/** Go's {@code iota}, the counter of a constant declaration. */
public final class GoIotaUtil {
  private GoIotaUtil() {
  }

  /** Whether the expression uses an unqualified {@code iota}. */
  public static boolean containsIota(@NotNull GoExpression expression) {
    for (GoReferenceExpression reference : PsiTreeUtil.findChildrenOfType(expression, GoReferenceExpression.class)) {
      if (reference.getQualifier() == null && "iota".equals(reference.getText())) return true;
    }
    return expression instanceof GoReferenceExpression && "iota".equals(expression.getText());
  }
}
