package com.selradex.psi;

import com.intellij.psi.PsiElement;
import org.jetbrains.annotations.Nullable;

/** Go front end stand-in: GoPackageClause, one kind of Go element (only the members the parts call). */
public interface GoPackageClause extends GoCompositeElement {
  @Nullable PsiElement getIdentifier();
}
