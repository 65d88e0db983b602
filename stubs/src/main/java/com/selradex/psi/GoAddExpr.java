package com.selradex.psi;

import com.intellij.psi.PsiElement;
import com.selradex.GoTypes;
import com.selradex.psi.impl.GoPsiImplUtil;
import org.jetbrains.annotations.Nullable;

/** Go front end stand-in: GoAddExpr, one kind of Go element (only the members the parts call). */
public interface GoAddExpr extends GoBinaryExpr {
  default @Nullable PsiElement getMinus() { return GoPsiImplUtil.findChildByType(this, GoTypes.MINUS); }

  default @Nullable PsiElement getPlus() { return GoPsiImplUtil.findChildByType(this, GoTypes.PLUS); }
}
