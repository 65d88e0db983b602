package com.intellij.psi.impl.source.tree;

import com.intellij.lang.ASTNode;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.psi.PsiElement;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;

import java.util.ArrayList;
import java.util.List;

/** Host stand-in: a node of a parsed tree, linked to its parent and siblings. */
public abstract class TreeElement extends UserDataHolderBase implements ASTNode {
  private final IElementType myType;
  CompositeElement myParent;
  TreeElement myNext;
  TreeElement myPrev;
  private PsiElement myPsi;

  protected TreeElement(IElementType type) {
    myType = type;
  }

  @Override
  public IElementType getElementType() {
    return myType;
  }

  @Override
  public CharSequence getChars() {
    return getText();
  }

  @Override
  public boolean textContains(char c) {
    return getText().indexOf(c) >= 0;
  }

  @Override
  public int getStartOffset() {
    int offset = 0;
    for (TreeElement node = this; node.myParent != null; node = node.myParent) {
      for (TreeElement prev = node.myPrev; prev != null; prev = prev.myPrev) offset += prev.getTextLength();
    }
    return offset;
  }

  @Override
  public TextRange getTextRange() {
    int start = getStartOffset();
    return new TextRange(start, start + getTextLength());
  }

  @Override
  public CompositeElement getTreeParent() {
    return myParent;
  }

  @Override
  public TreeElement getTreeNext() {
    return myNext;
  }

  @Override
  public TreeElement getTreePrev() {
    return myPrev;
  }

  @Override
  public ASTNode getFirstChildNode() {
    return null;
  }

  @Override
  public ASTNode getLastChildNode() {
    return null;
  }

  @Override
  public ASTNode[] getChildren(TokenSet filter) {
    List<ASTNode> result = new ArrayList<>();
    for (ASTNode child = getFirstChildNode(); child != null; child = child.getTreeNext()) {
      if (filter == null || filter.contains(child.getElementType())) result.add(child);
    }
    return result.toArray(ASTNode.EMPTY_ARRAY);
  }

  @Override
  public void addChild(ASTNode child) {
    throw new UnsupportedOperationException("a leaf has no children");
  }

  @Override
  public void addChild(ASTNode child, ASTNode anchorBefore) {
    throw new UnsupportedOperationException("a leaf has no children");
  }

  @Override
  public void removeChild(ASTNode child) {
    throw new UnsupportedOperationException("a leaf has no children");
  }

  @Override
  public void replaceChild(ASTNode oldChild, ASTNode newChild) {
    throw new UnsupportedOperationException("a leaf has no children");
  }

  @Override
  public ASTNode findChildByType(IElementType type) {
    for (ASTNode child = getFirstChildNode(); child != null; child = child.getTreeNext()) {
      if (child.getElementType() == type) return child;
    }
    return null;
  }

  @Override
  public ASTNode findChildByType(TokenSet types) {
    for (ASTNode child = getFirstChildNode(); child != null; child = child.getTreeNext()) {
      if (types.contains(child.getElementType())) return child;
    }
    return null;
  }

  /** Sets the element this node stands for; the parser definition makes it. */
  public void setPsi(PsiElement psi) {
    myPsi = psi;
  }

  /** Sets the element this node stands for unless it has one. */
  public void setPsiIfAbsent(PsiElement psi) {
    if (myPsi == null) myPsi = psi;
  }

  @Override
  public PsiElement getPsi() {
    if (myPsi == null) {
      // A node no parser definition gave an element gets a plain one.
      myPsi = this instanceof LeafElement leaf ? new LeafPsiElement(leaf) : new com.intellij.extapi.psi.ASTWrapperPsiElement(this);
    }
    return myPsi;
  }

  @Override
  public <T extends PsiElement> T getPsi(Class<T> clazz) {
    return clazz.cast(getPsi());
  }

  @Override
  public String toString() {
    return myType + "(" + getTextRange() + ")";
  }
}
