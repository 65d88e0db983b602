package com.selradex.psi;

import com.intellij.psi.util.PsiTreeUtil;
import java.util.List;
import org.jetbrains.annotations.NotNull;

/** Go front end stand-in: GoLeftHandExprList, one kind of Go element (only the members the parts call). */
public interface GoLeftHandExprList extends GoCompositeElement {
  default @NotNull List<GoExpression> getExpressionList() { return PsiTreeUtil.getChildrenOfTypeAsList(this, GoExpression.class); }
}
