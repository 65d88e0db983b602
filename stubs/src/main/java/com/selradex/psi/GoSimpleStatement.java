package com.selradex.psi;

import com.intellij.psi.util.PsiTreeUtil;
import org.jetbrains.annotations.Nullable;

/** Go front end stand-in: GoSimpleStatement, one kind of Go element (only the members the parts call). */
public interface GoSimpleStatement extends GoStatement {
  default @Nullable GoShortVarDeclaration getShortVarDeclaration() { return PsiTreeUtil.getChildOfType(this, GoShortVarDeclaration.class); }

  default @Nullable GoLeftHandExprList getLeftHandExprList() { return PsiTreeUtil.getChildOfType(this, GoLeftHandExprList.class); }
}
