package com.selradex.psi;

/** Go front end stand-in: GoStructType, one kind of Go element (only the members the parts call). */
public interface GoStructType extends GoType {
  default @org.jetbrains.annotations.Nullable com.intellij.psi.PsiElement getLbrace() { return com.selradex.psi.impl.GoPsiImplUtil.findChildByType(this, com.selradex.GoTypes.LBRACE); }
  default @org.jetbrains.annotations.Nullable com.intellij.psi.PsiElement getRbrace() { return com.selradex.psi.impl.GoPsiImplUtil.findChildByType(this, com.selradex.GoTypes.RBRACE); }
  default @org.jetbrains.annotations.NotNull java.util.List<GoFieldDeclaration> getFieldDeclarationList() { return com.intellij.psi.util.PsiTreeUtil.getChildrenOfTypeAsList(this, GoFieldDeclaration.class); }
  /** The fields the struct declares, named and embedded, in order. */
  default @org.jetbrains.annotations.NotNull java.util.List<GoNamedElement> getFieldDefinitions() {
    java.util.List<GoNamedElement> result = new java.util.ArrayList<>();
    for (GoFieldDeclaration declaration : getFieldDeclarationList()) {
      result.addAll(com.intellij.psi.util.PsiTreeUtil.getChildrenOfTypeAsList(declaration, GoNamedElement.class));
    }
    return result;
  }
}
