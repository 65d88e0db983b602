package com.selradex.psi;

/** Go front end stand-in: GoTypeParameters, one kind of Go element (only the members the parts call). */
public interface GoTypeParameters extends GoCompositeElement {
  default @org.jetbrains.annotations.NotNull java.util.List<GoTypeParameterDeclaration> getTypeParameterDeclarationList() { return com.intellij.psi.util.PsiTreeUtil.getChildrenOfTypeAsList(this, GoTypeParameterDeclaration.class); }
}
