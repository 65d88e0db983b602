package com.selradex.psi;

import com.intellij.psi.PsiElement;
import java.util.List;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Go front end stand-in: GoInterfaceType, one kind of Go element (only the members the parts call). */
public interface GoInterfaceType extends GoType {
  @NotNull List<GoConstraintElem> getConstraintElemList();

  @NotNull List<GoMethodSpec> getMethodSpecList();

  @Nullable PsiElement getLbrace();

  @Nullable PsiElement getRbrace();

  @NotNull PsiElement getInterface();

  @NotNull List<GoMethodSpec> getMethods();

  @NotNull List<GoTypeReferenceExpression> getBaseTypesReferences();

  @NotNull List<GoMethodSpec> getAllMethods();

  @NotNull List<GoMethodSpec> getAllMethods(@Nullable PsiElement context);

  boolean isAnonymous();
}
