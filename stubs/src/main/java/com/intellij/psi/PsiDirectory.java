package com.intellij.psi;

/** Host stand-in: a folder as an element. */
public interface PsiDirectory extends PsiFileSystemItem {
  PsiDirectory[] EMPTY_ARRAY = new PsiDirectory[0];

  PsiDirectory getParentDirectory();

  PsiDirectory[] getSubdirectories();

  PsiFile[] getFiles();

  PsiFile findFile(String name);

  PsiDirectory findSubdirectory(String name);
}
