package com.intellij.psi;

import com.intellij.openapi.vfs.VirtualFile;

/** Host stand-in: a file or folder as an element. */
public interface PsiFileSystemItem extends PsiNamedElement, NavigatablePsiElement {
  VirtualFile getVirtualFile();

  boolean isDirectory();

  PsiFileSystemItem getParent();
}
