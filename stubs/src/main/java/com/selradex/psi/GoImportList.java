package com.selradex.psi;

/** Go front end stand-in: GoImportList, one kind of Go element (only the members the parts call). */
public interface GoImportList extends GoCompositeElement {
  default @org.jetbrains.annotations.NotNull java.util.List<GoImportDeclaration> getImportDeclarationList() { return com.intellij.psi.util.PsiTreeUtil.getChildrenOfTypeAsList(this, GoImportDeclaration.class); }
}
