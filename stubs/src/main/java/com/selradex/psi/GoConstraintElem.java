package com.selradex.psi;

/** Go front end stand-in: GoConstraintElem, one kind of Go element (only the members the parts call). */
public interface GoConstraintElem extends GoCompositeElement {
  /** The terms of the element, separated by `|` in a union. */
  default @org.jetbrains.annotations.NotNull java.util.List<GoConstraintTerm> getConstraintTermList() { return com.intellij.psi.util.PsiTreeUtil.getChildrenOfTypeAsList(this, GoConstraintTerm.class); }
}
