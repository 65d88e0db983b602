package com.intellij.psi;

import java.util.EventObject;

/** Host stand-in: one change of a syntax tree: the file, the parent and the child it concerns. */
public class PsiTreeChangeEvent extends EventObject {
  private final PsiFile file;
  private final PsiElement parent;
  private final PsiElement child;

  public PsiTreeChangeEvent(PsiManager manager, PsiFile file, PsiElement parent, PsiElement child) {
    super(manager);
    this.file = file;
    this.parent = parent;
    this.child = child;
  }

  public PsiFile getFile() {
    return file;
  }

  public PsiElement getParent() {
    return parent;
  }

  public PsiElement getChild() {
    return child;
  }
}
