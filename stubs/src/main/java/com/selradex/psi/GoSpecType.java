package com.selradex.psi;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Go front end stand-in: GoSpecType, one kind of Go element (only the members the parts call). */
public interface GoSpecType extends GoType {
  @NotNull GoType getType();
  default @org.jetbrains.annotations.Nullable GoTypeParameters getTypeParameters() { return com.intellij.psi.util.PsiTreeUtil.getChildOfType(this, GoTypeParameters.class); }
  /** The `=` of an alias declaration (type A = B), or null. */
  default @Nullable com.intellij.psi.PsiElement getAssign() {
    for (com.intellij.psi.PsiElement child = getFirstChild(); child != null; child = child.getNextSibling()) {
      if (child.getNode() != null && child.getNode().getElementType() == com.selradex.GoTypes.ASSIGN) return child;
    }
    return null;
  }
  /** The type spec this type is declared by, or null. */
  default @Nullable GoTypeSpec getTypeSpec() { return getParent() instanceof GoTypeSpec spec ? spec : null; }
  /** The type the spec declares (its underlying type), without resolving anything. */
  default @NotNull GoType getContextlessUnderlyingType() { return getType(); }
}
