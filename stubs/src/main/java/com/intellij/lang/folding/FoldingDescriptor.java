package com.intellij.lang.folding;

import com.intellij.lang.ASTNode;
import com.intellij.openapi.editor.FoldingGroup;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;

/** Host stand-in: a range of text that can be folded, the node it belongs to, its group and its placeholder. */
public class FoldingDescriptor {
  private final ASTNode myElement;
  private final TextRange myRange;
  private final FoldingGroup myGroup;
  private final String myPlaceholderText;

  public FoldingDescriptor(ASTNode node, TextRange range, FoldingGroup group, String placeholderText) {
    myElement = node;
    myRange = range;
    myGroup = group;
    myPlaceholderText = placeholderText;
  }

  public FoldingDescriptor(ASTNode node, TextRange range) {
    this(node, range, null, null);
  }

  public FoldingDescriptor(PsiElement element, TextRange range) {
    this(element.getNode(), range, null, null);
  }

  public FoldingDescriptor(PsiElement element, int start, int end, FoldingGroup group, String placeholderText) {
    this(element.getNode(), new TextRange(start, end), group, placeholderText);
  }

  public ASTNode getElement() {
    return myElement;
  }

  public TextRange getRange() {
    return myRange;
  }

  public FoldingGroup getGroup() {
    return myGroup;
  }

  /** The placeholder given, or null to ask the builder. */
  public String getPlaceholderText() {
    return myPlaceholderText;
  }

  @Override
  public String toString() {
    return myRange + " '" + myPlaceholderText + "'";
  }
}
