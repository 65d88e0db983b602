package com.intellij.modcommand;

import com.intellij.psi.PsiElement;

/** Host stand-in: given to an updating action, which changes a copy of the file through it. */
public interface ModPsiUpdater {
  <E extends PsiElement> E getWritable(E element);

  void moveCaretTo(int offset);

  void moveCaretTo(PsiElement element);
}
