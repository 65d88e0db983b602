package com.selradex.psi;

import com.intellij.psi.PsiElement;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Go front end stand-in: GoFunctionOrMethodDeclaration, one kind of Go element (only the members the parts call). */
public interface GoFunctionOrMethodDeclaration extends GoTopLevelDeclaration, GoNamedSignatureOwner {
  @Nullable GoBlock getBlock();

  @NotNull PsiElement getFunc();
  /** The result of the function's signature, or null. */
  default @org.jetbrains.annotations.Nullable GoResult getResult() { GoSignature signature = getSignature(); return signature == null ? null : signature.getResult(); }
}
