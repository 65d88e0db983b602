package org.jetbrains.kotlin.psi;

import com.intellij.psi.PsiElement;

/** Host stand-in (Kotlin front end, not rebuilt: no file has these elements here): a named function. */
public interface KtNamedFunction extends KtFunction {
  /** The `=` of an expression body, or null. */
  PsiElement getEqualsToken();
}
