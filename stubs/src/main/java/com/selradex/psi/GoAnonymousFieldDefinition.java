package com.selradex.psi;

/** Go front end stand-in: GoAnonymousFieldDefinition, one kind of Go element (only the members the parts call). */
public interface GoAnonymousFieldDefinition extends GoNamedElement {
  /** The embedded type (T or *T). */
  default @org.jetbrains.annotations.Nullable GoType getType() { return com.intellij.psi.util.PsiTreeUtil.getChildOfType(this, GoType.class); }
}
