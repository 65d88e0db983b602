package com.selradex.psi;

import org.jetbrains.annotations.Nullable;

/** Go front end stand-in: GoType, one kind of Go element (only the members the parts call). */
public interface GoType extends GoCompositeElement {
  @Nullable GoTypeReferenceExpression getTypeReferenceExpression();

  @Nullable String getPresentationText();
}
