package com.selradex.psi;

import com.intellij.psi.PsiElement;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Go front end stand-in: GoReferenceExpressionBase, one kind of Go element (only the members the parts call). */
public interface GoReferenceExpressionBase extends GoResolvable {
  @NotNull PsiElement getIdentifier();

  @Nullable GoQualifier getQualifier();

  @Nullable GoQualifier getRawQualifier();
}
