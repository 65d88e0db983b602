package com.selradex.psi;

import com.intellij.psi.NavigatablePsiElement;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiNameIdentifierOwner;
import org.jetbrains.annotations.Nullable;

/** Go front end stand-in: GoNamedElement, one kind of Go element (only the members the parts call). */
public interface GoNamedElement extends GoCompositeElement, GoTypeOwner, PsiNameIdentifierOwner, NavigatablePsiElement {
  boolean isPublic();

  @Nullable PsiElement getIdentifier();

  @Nullable String getQualifiedName();

  @Nullable GoType findSiblingType();

  boolean isBlank();
}
