package com.selradex.psi;

import com.intellij.psi.PsiElement;
import com.selradex.GoTypes;
import com.selradex.psi.impl.GoPsiImplUtil;
import org.jetbrains.annotations.Nullable;

/** Go front end stand-in: GoLabelRef, the label a break, continue or goto statement names (only the members the parts call). */
public interface GoLabelRef extends GoCompositeElement {
  default @Nullable PsiElement getIdentifier() { return GoPsiImplUtil.findChildByType(this, GoTypes.IDENTIFIER); }
}
