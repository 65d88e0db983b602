package com.selradex.psi;

import com.intellij.psi.util.PsiTreeUtil;
import com.selradex.util.Value;
import org.jetbrains.annotations.Nullable;

/** Go front end stand-in: GoKey, one kind of Go element (only the members the parts call). */
public interface GoKey extends GoCompositeElement {
  default @Nullable Value<?> getValue() { return null; }

  default @Nullable GoFieldName getFieldName() { return PsiTreeUtil.getChildOfType(this, GoFieldName.class); }

  default @Nullable GoExpression getExpression() { return PsiTreeUtil.getChildOfType(this, GoExpression.class); }
}
