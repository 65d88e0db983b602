package com.selradex.psi;

import com.intellij.psi.PsiElement;
import com.selradex.GoTypes;
import com.selradex.psi.impl.GoPsiImplUtil;
import org.jetbrains.annotations.Nullable;

/** Go front end stand-in: GoMulExpr, one kind of Go element (only the members the parts call). */
public interface GoMulExpr extends GoBinaryExpr {
  default @Nullable PsiElement getQuotient() { return GoPsiImplUtil.findChildByType(this, GoTypes.QUOTIENT); }

  default @Nullable PsiElement getRemainder() { return GoPsiImplUtil.findChildByType(this, GoTypes.REMAINDER); }

  default @Nullable PsiElement getShiftLeft() { return GoPsiImplUtil.findChildByType(this, GoTypes.SHIFT_LEFT); }

  default @Nullable PsiElement getShiftRight() { return GoPsiImplUtil.findChildByType(this, GoTypes.SHIFT_RIGHT); }
}
