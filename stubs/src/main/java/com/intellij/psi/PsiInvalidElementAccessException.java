package com.intellij.psi;

/** Host stand-in: an element was used after it left its file. */
public class PsiInvalidElementAccessException extends RuntimeException {
  public PsiInvalidElementAccessException(PsiElement element) {
    super("Element " + element + " is not in a file");
  }
}
