package com.selradex.psi;

/** Go front end stand-in: GoTypeParameterDeclaration, one kind of Go element (only the members the parts call). */
public interface GoTypeParameterDeclaration extends GoCompositeElement {
  default @org.jetbrains.annotations.NotNull java.util.List<GoTypeParamDefinition> getTypeParamDefinitionList() { return com.intellij.psi.util.PsiTreeUtil.getChildrenOfTypeAsList(this, GoTypeParamDefinition.class); }
  /** The constraint of the declared type parameters. */
  default @org.jetbrains.annotations.Nullable GoType getType() { return com.intellij.psi.util.PsiTreeUtil.getChildOfType(this, GoType.class); }
}
