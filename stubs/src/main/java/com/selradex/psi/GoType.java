package com.selradex.psi;

import com.intellij.psi.PsiElement;
import com.intellij.psi.ResolveState;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Go front end stand-in: GoType, one kind of Go element (only the members the parts call). */
public interface GoType extends GoCompositeElement {
  default void accept(@NotNull GoVisitorBase visitor) { visitor.visitType(this); }

  @Nullable GoTypeReferenceExpression getTypeReferenceExpression();

  @Nullable String getPresentationText();

  @Nullable PsiElement contextlessResolve();

  @Nullable GoTypeArguments getTypeArguments();

  @Nullable GoType getUnderlyingType(@Nullable ResolveState state);

  @org.jetbrains.annotations.NotNull GoType getUnderlyingType(@Nullable PsiElement context);

  @Nullable PsiElement resolve(@Nullable PsiElement context);
}
