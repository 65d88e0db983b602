package com.intellij.extapi.psi;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.impl.PsiElementBase;
import com.intellij.psi.impl.source.tree.TreeElement;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;

import java.util.ArrayList;
import java.util.List;

/** Host stand-in: an element made by a parser definition for one tree node. */
public class ASTWrapperPsiElement extends PsiElementBase {
  private final ASTNode myNode;

  public ASTWrapperPsiElement(ASTNode node) {
    myNode = node;
    if (node instanceof TreeElement tree) tree.setPsiIfAbsent(this);
  }

  @Override
  public ASTNode getNode() {
    return myNode;
  }

  protected PsiElement findChildByType(IElementType type) {
    ASTNode child = myNode.findChildByType(type);
    return child == null ? null : child.getPsi();
  }

  protected PsiElement findChildByType(TokenSet types) {
    ASTNode child = myNode.findChildByType(types);
    return child == null ? null : child.getPsi();
  }

  protected <T> T findChildByClass(Class<T> type) {
    for (PsiElement child = getFirstChild(); child != null; child = child.getNextSibling()) {
      if (type.isInstance(child)) return type.cast(child);
    }
    return null;
  }

  protected <T> List<T> findChildrenByClass(Class<T> type) {
    List<T> result = new ArrayList<>();
    for (PsiElement child = getFirstChild(); child != null; child = child.getNextSibling()) {
      if (type.isInstance(child)) result.add(type.cast(child));
    }
    return result;
  }

  protected <T> T findNotNullChildByClass(Class<T> type) {
    return notNullChild(findChildByClass(type));
  }

  protected <T> T notNullChild(T child) {
    if (child == null) throw new IllegalStateException(getText() + " parent=" + getParent());
    return child;
  }
}
