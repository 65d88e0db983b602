package com.selradex.psi;

import com.intellij.psi.PsiElement;
import com.selradex.GoTypes;
import com.selradex.psi.impl.GoPsiImplUtil;
import org.jetbrains.annotations.Nullable;

/** Go front end stand-in: GoConditionalExpr, one kind of Go element (only the members the parts call). */
public interface GoConditionalExpr extends GoBinaryExpr {
  default @Nullable PsiElement getEq() { return GoPsiImplUtil.findChildByType(this, GoTypes.EQ); }

  default @Nullable PsiElement getNotEq() { return GoPsiImplUtil.findChildByType(this, GoTypes.NOT_EQ); }
}
