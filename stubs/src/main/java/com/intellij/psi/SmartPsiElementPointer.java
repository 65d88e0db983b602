package com.intellij.psi;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

/** Host stand-in: a pointer to an element that survives edits of its file as long as the element does. */
public interface SmartPsiElementPointer<E extends PsiElement> {
  E getElement();

  /** The element, or null once it is gone. */
  default E dereference() {
    return getElement();
  }

  PsiFile getContainingFile();

  Project getProject();

  VirtualFile getVirtualFile();
}
