package com.selradex.psi;

/** Go front end stand-in: GoTypeArguments, one kind of Go element (only the members the parts call). */
public interface GoTypeArguments extends GoCompositeElement {
  /** The type arguments, in order. */
  default @org.jetbrains.annotations.NotNull java.util.List<GoType> getTypeList() { return com.intellij.psi.util.PsiTreeUtil.getChildrenOfTypeAsList(this, GoType.class); }
}
