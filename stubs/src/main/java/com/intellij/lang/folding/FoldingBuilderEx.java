package com.intellij.lang.folding;

import com.intellij.lang.ASTNode;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;

/** Host stand-in: a language's folding (extension point com.intellij.lang.foldingBuilder). */
public abstract class FoldingBuilderEx {
  public abstract FoldingDescriptor[] buildFoldRegions(PsiElement root, Document document, boolean quick);

  public abstract String getPlaceholderText(ASTNode node, TextRange range);

  public abstract boolean isCollapsedByDefault(ASTNode node);
}
