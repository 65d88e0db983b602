package com.selradex.psi;

/** Go front end stand-in: GoParamDefinition, one kind of Go element (only the members the parts call). */
public interface GoParamDefinition extends GoNamedElement {
  /** Whether the parameter is variadic (its type is written ...T). */
  default boolean isVariadic() {
    com.intellij.psi.PsiElement declaration = getParent();
    return declaration instanceof GoParameterDeclaration && declaration.getText().contains("...");
  }
}
