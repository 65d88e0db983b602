package com.intellij.lang.folding;

import com.intellij.lang.ASTNode;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;

import java.util.ArrayList;
import java.util.List;

/**
 * Host stand-in: a folding builder whose language part builds its regions. The host's own custom regions
 * (region/endregion comments) are not rebuilt.
 */
public abstract class CustomFoldingBuilder extends FoldingBuilderEx {
  @Override
  public final FoldingDescriptor[] buildFoldRegions(PsiElement root, Document document, boolean quick) {
    List<FoldingDescriptor> result = new ArrayList<>();
    buildLanguageFoldRegions(result, root, document, quick);
    return result.toArray(new FoldingDescriptor[0]);
  }

  @Override
  public final String getPlaceholderText(ASTNode node, TextRange range) {
    return getLanguagePlaceholderText(node, range);
  }

  @Override
  public final boolean isCollapsedByDefault(ASTNode node) {
    return isRegionCollapsedByDefault(node);
  }

  protected abstract void buildLanguageFoldRegions(List<FoldingDescriptor> descriptors, PsiElement root, Document document, boolean quick);

  protected abstract String getLanguagePlaceholderText(ASTNode node, TextRange range);

  protected abstract boolean isRegionCollapsedByDefault(ASTNode node);

  public boolean isDumbAware() {
    return false;
  }
}
