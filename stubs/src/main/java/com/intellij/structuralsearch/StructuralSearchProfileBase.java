package com.intellij.structuralsearch;

import com.intellij.psi.PsiElement;
import com.intellij.psi.tree.TokenSet;

/** Host stand-in: the base of the profiles of languages searched by their trees' shape. */
public abstract class StructuralSearchProfileBase extends StructuralSearchProfile {
  /** The prefixes a pattern's template variables are written with once the pattern is placed in code. */
  protected abstract String[] getVarPrefixes();

  /** The tokens that separate repeated occurrences of one template variable. */
  public TokenSet getVariableDelimiters() {
    return TokenSet.EMPTY;
  }

  public boolean isStringLiteral(PsiElement element) {
    return false;
  }
}
