package com.selradex.psi;

/** Go front end stand-in: GoConstraintTerm, one kind of Go element (only the members the parts call). */
public interface GoConstraintTerm extends GoCompositeElement {
  /** The term's type (T in T or ~T). */
  default @org.jetbrains.annotations.Nullable GoType getType() { return com.intellij.psi.util.PsiTreeUtil.getChildOfType(this, GoType.class); }
  /** The tilde before the type (~int), or null. */
  default @org.jetbrains.annotations.Nullable com.intellij.psi.PsiElement getTilde() { return com.selradex.psi.impl.GoPsiImplUtil.findChildByType(this, com.selradex.GoTypes.TILDE); }
}
