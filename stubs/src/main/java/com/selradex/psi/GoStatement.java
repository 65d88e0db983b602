package com.selradex.psi;

import com.intellij.psi.util.PsiTreeUtil;
import org.jetbrains.annotations.Nullable;

/** Go front end stand-in: GoStatement, one kind of Go element (only the members the parts call). */
public interface GoStatement extends GoCompositeElement {
  default @Nullable GoConstDeclaration getConstDeclaration() { return PsiTreeUtil.getChildOfType(this, GoConstDeclaration.class); }

  default @Nullable GoVarDeclaration getVarDeclaration() { return PsiTreeUtil.getChildOfType(this, GoVarDeclaration.class); }

  default @Nullable GoTypeDeclaration getTypeDeclaration() { return PsiTreeUtil.getChildOfType(this, GoTypeDeclaration.class); }

  default @Nullable GoBlock getBlock() { return PsiTreeUtil.getChildOfType(this, GoBlock.class); }
}
