package com.selradex.psi;

import com.intellij.psi.PsiElement;
import com.selradex.GoTypes;
import com.selradex.psi.impl.GoPsiImplUtil;
import org.jetbrains.annotations.Nullable;

/** Go front end stand-in: GoFunctionLit, one kind of Go element (only the members the parts call). */
public interface GoFunctionLit extends GoExpression, GoSignatureOwner {
  @Nullable GoBlock getBlock();

  default @Nullable PsiElement getFunc() { return GoPsiImplUtil.findChildByType(this, GoTypes.FUNC); }
}
