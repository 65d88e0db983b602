package com.selradex.psi;

/** Go front end stand-in: GoFieldDeclaration, one kind of Go element (only the members the parts call). */
public interface GoFieldDeclaration extends GoCompositeElement {
  /** The embedded field of the declaration, or null when it declares named fields. */
  default @org.jetbrains.annotations.Nullable GoAnonymousFieldDefinition getAnonymousFieldDefinition() { return com.intellij.psi.util.PsiTreeUtil.getChildOfType(this, GoAnonymousFieldDefinition.class); }
  /** The names the declaration declares (a, b in a, b int). */
  default @org.jetbrains.annotations.NotNull java.util.List<GoFieldDefinition> getFieldDefinitionList() { return com.intellij.psi.util.PsiTreeUtil.getChildrenOfTypeAsList(this, GoFieldDefinition.class); }
  /** The type of the named fields, or null for an embedded field. */
  default @org.jetbrains.annotations.Nullable GoType getType() { return com.intellij.psi.util.PsiTreeUtil.getChildOfType(this, GoType.class); }
}
