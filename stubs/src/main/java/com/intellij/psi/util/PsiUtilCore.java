package com.intellij.psi.util;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.tree.IElementType;

/** Host stand-in: helpers of syntax trees. */
public final class PsiUtilCore {
  private PsiUtilCore() {}

  /** The leaf at the offset; at the end of the file, the last leaf; in an empty file, the file. */
  public static PsiElement getElementAtOffset(PsiFile file, int offset) {
    PsiElement element = file.findElementAt(offset);
    if (element == null && offset > 0) element = file.findElementAt(offset - 1);
    return element == null ? file : element;
  }

  public static IElementType getElementType(PsiElement element) {
    return element == null || element.getNode() == null ? null : element.getNode().getElementType();
  }
}
