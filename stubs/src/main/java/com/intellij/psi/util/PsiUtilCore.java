package com.intellij.psi.util;

import com.intellij.lang.ASTNode;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiFileSystemItem;
import com.intellij.psi.tree.IElementType;

/** Host stand-in: element helpers. */
public class PsiUtilCore {
  public static IElementType getElementType(PsiElement element) {
    ASTNode node = element == null ? null : element.getNode();
    return node == null ? null : node.getElementType();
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
