package com.selradex.psi;

/** Go front end stand-in: GoImportDeclaration, one kind of Go element (only the members the parts call). */
public interface GoImportDeclaration extends GoCompositeElement {
  default @org.jetbrains.annotations.NotNull com.intellij.psi.PsiElement getImport() { return com.selradex.psi.impl.GoPsiImplUtil.findChildByType(this, com.selradex.GoTypes.IMPORT); }
}
