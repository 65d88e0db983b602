package com.intellij.psi;

/** Host stand-in: visits elements of a syntax tree. */
public abstract class PsiElementVisitor {
  public static final PsiElementVisitor EMPTY_VISITOR = new PsiElementVisitor() {};

  public void visitElement(PsiElement element) {}

  public void visitFile(PsiFile file) {
    visitElement(file);
  }
}
