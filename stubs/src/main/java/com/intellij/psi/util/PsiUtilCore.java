package com.intellij.psi.util;

import com.intellij.lang.ASTNode;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFileSystemItem;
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

  public static IElementType getElementType(ASTNode node) {
    return node == null ? null : node.getElementType();
  }

  public static VirtualFile getVirtualFile(PsiElement element) {
    if (element == null) return null;
    if (element instanceof PsiFileSystemItem item) return item.getVirtualFile();
    PsiFile file = element.getContainingFile();
    return file == null ? null : file.getOriginalFile().getVirtualFile();
  }
}
