package com.selradex.psi;

import com.intellij.psi.util.PsiTreeUtil;
import org.jetbrains.annotations.Nullable;

/** Go front end stand-in: GoTypeParamDefinition, one kind of Go element (only the members the parts call). */
public interface GoTypeParamDefinition extends GoNamedElement {
  default @Nullable GoTypeParameter getTypeParameter() { return PsiTreeUtil.getParentOfType(this, GoTypeParameter.class); }
  @Override
  @org.jetbrains.annotations.NotNull com.intellij.psi.PsiElement getIdentifier();
}
