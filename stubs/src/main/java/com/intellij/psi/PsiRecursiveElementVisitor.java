package com.intellij.psi;

/** Host stand-in: visits an element and, unless a visit method stops it, all its descendants. */
public abstract class PsiRecursiveElementVisitor extends PsiElementVisitor {
  @Override
  public void visitElement(PsiElement element) {
    element.acceptChildren(this);
  }
}
