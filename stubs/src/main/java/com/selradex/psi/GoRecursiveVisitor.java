package com.selradex.psi;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

/** Go front end stand-in: a visitor that goes on into every element's children. */
public class GoRecursiveVisitor extends GoVisitor {
  @Override
  public void visitElement(PsiElement element) {
    element.acceptChildren(this);
  }

  @Override
  public void visitFile(PsiFile file) {
    file.acceptChildren(this);
  }
}
