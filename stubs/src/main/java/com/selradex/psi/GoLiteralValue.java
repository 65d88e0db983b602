package com.selradex.psi;

import java.util.List;
import org.jetbrains.annotations.NotNull;

/** Go front end stand-in: GoLiteralValue, one kind of Go element (only the members the parts call). */
public interface GoLiteralValue extends GoCompositeElement {
  @NotNull List<GoElement> getElementList();
  default @org.jetbrains.annotations.Nullable com.intellij.psi.PsiElement getLbrace() { return com.selradex.psi.impl.GoPsiImplUtil.findChildByType(this, com.selradex.GoTypes.LBRACE); }
  default @org.jetbrains.annotations.Nullable com.intellij.psi.PsiElement getRbrace() { return com.selradex.psi.impl.GoPsiImplUtil.findChildByType(this, com.selradex.GoTypes.RBRACE); }
}
