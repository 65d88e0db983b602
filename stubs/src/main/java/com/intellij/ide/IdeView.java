package com.intellij.ide;

import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;

/** Host stand-in: a view of the project's files (the project view) that can show an element. */
public interface IdeView {
  default void selectElement(PsiElement element) {
  }

  default PsiDirectory[] getDirectories() {
    return PsiDirectory.EMPTY_ARRAY;
  }

  default PsiDirectory getOrChooseDirectory() {
    PsiDirectory[] directories = getDirectories();
    return directories.length > 0 ? directories[0] : null;
  }
}
