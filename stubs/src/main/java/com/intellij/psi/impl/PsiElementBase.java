package com.intellij.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.lang.Language;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.psi.*;
import com.intellij.psi.impl.source.tree.CompositeElement;
import com.intellij.psi.scope.PsiScopeProcessor;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.search.LocalSearchScope;
import com.intellij.psi.search.SearchScope;

import java.util.ArrayList;
import java.util.List;

/**
 * Host stand-in: an element backed by a tree node; its children, siblings and text come from the node.
 * Edits change the tree in place.
 */
public abstract class PsiElementBase extends UserDataHolderBase implements NavigatablePsiElement {
  @Override
  public abstract ASTNode getNode();

  @Override
  public Project getProject() {
    PsiFile file = getContainingFile();
    if (file == null) throw new PsiInvalidElementAccessException(this);
    return file.getProject();
  }

  @Override
  public Language getLanguage() {
    return getNode().getElementType().getLanguage();
  }

  @Override
  public PsiManager getManager() {
    return PsiManager.getInstance(getProject());
  }

  @Override
  public PsiElement[] getChildren() {
    List<PsiElement> result = new ArrayList<>();
    for (PsiElement child = getFirstChild(); child != null; child = child.getNextSibling()) result.add(child);
    return result.toArray(PsiElement.EMPTY_ARRAY);
  }

  @Override
  public PsiElement getParent() {
    ASTNode parent = getNode().getTreeParent();
    return parent == null ? null : parent.getPsi();
  }

  @Override
  public PsiElement getFirstChild() {
    ASTNode child = getNode().getFirstChildNode();
    return child == null ? null : child.getPsi();
  }

  @Override
  public PsiElement getLastChild() {
    ASTNode child = getNode().getLastChildNode();
    return child == null ? null : child.getPsi();
  }

  @Override
  public PsiElement getNextSibling() {
    ASTNode next = getNode().getTreeNext();
    return next == null ? null : next.getPsi();
  }

  @Override
  public PsiElement getPrevSibling() {
    ASTNode prev = getNode().getTreePrev();
    return prev == null ? null : prev.getPsi();
  }

  @Override
  public PsiFile getContainingFile() {
    PsiElement element = this;
    while (element != null && !(element instanceof PsiFile)) element = element.getParent();
    return (PsiFile)element;
  }

  @Override
  public TextRange getTextRange() {
    return getNode().getTextRange();
  }

  @Override
  public int getStartOffsetInParent() {
    ASTNode parent = getNode().getTreeParent();
    return parent == null ? 0 : getNode().getStartOffset() - parent.getStartOffset();
  }

  @Override
  public int getTextLength() {
    return getNode().getTextLength();
  }

  @Override
  public PsiElement findElementAt(int offset) {
    ASTNode node = getNode();
    int start = 0;
    for (ASTNode child = node.getFirstChildNode(); child != null; child = child.getTreeNext()) {
      int length = child.getTextLength();
      if (offset < start + length) return child.getPsi().findElementAt(offset - start);
      start += length;
    }
    return node.getFirstChildNode() == null && offset >= 0 && offset < getTextLength() ? this : null;
  }

  @Override
  public PsiReference findReferenceAt(int offset) {
    PsiElement element = findElementAt(offset);
    while (element != null) {
      PsiReference reference = element.getReference();
      if (reference != null) return reference;
      if (element == this) break;
      element = element.getParent();
    }
    return null;
  }

  @Override
  public int getTextOffset() {
    return getTextRange().getStartOffset();
  }

  @Override
  public String getText() {
    return getNode().getText();
  }

  @Override
  public char[] textToCharArray() {
    return getText().toCharArray();
  }

  @Override
  public boolean textMatches(CharSequence text) {
    return getText().contentEquals(text);
  }

  @Override
  public boolean textMatches(PsiElement element) {
    return getText().equals(element.getText());
  }

  @Override
  public boolean textContains(char c) {
    return getText().indexOf(c) >= 0;
  }

  @Override
  public void accept(PsiElementVisitor visitor) {
    visitor.visitElement(this);
  }

  @Override
  public void acceptChildren(PsiElementVisitor visitor) {
    for (PsiElement child = getFirstChild(); child != null; child = child.getNextSibling()) child.accept(visitor);
  }

  @Override
  public PsiElement copy() {
    throw new UnsupportedOperationException("copying is not supported by the host stand-in");
  }

  @Override
  public PsiElement add(PsiElement element) {
    return addBefore(element, null);
  }

  @Override
  public PsiElement addBefore(PsiElement element, PsiElement anchor) {
    getNode().addChild(element.getNode(), anchor == null ? null : anchor.getNode());
    return element;
  }

  @Override
  public PsiElement addAfter(PsiElement element, PsiElement anchor) {
    ASTNode next = anchor == null ? getNode().getFirstChildNode() : anchor.getNode().getTreeNext();
    getNode().addChild(element.getNode(), next);
    return element;
  }

  @Override
  public PsiElement addRange(PsiElement first, PsiElement last) {
    return addRangeBefore(first, last, null);
  }

  @Override
  public PsiElement addRangeBefore(PsiElement first, PsiElement last, PsiElement anchor) {
    PsiElement result = null;
    for (PsiElement element = first; element != null; ) {
      PsiElement next = element == last ? null : element.getNextSibling();
      PsiElement added = addBefore(element, anchor);
      if (result == null) result = added;
      element = next;
    }
    return result;
  }

  @Override
  public PsiElement addRangeAfter(PsiElement first, PsiElement last, PsiElement anchor) {
    PsiElement next = anchor == null ? getFirstChild() : anchor.getNextSibling();
    return addRangeBefore(first, last, next);
  }

  @Override
  public void delete() {
    ASTNode parent = getNode().getTreeParent();
    if (parent != null) parent.removeChild(getNode());
  }

  @Override
  public void deleteChildRange(PsiElement first, PsiElement last) {
    for (PsiElement element = first; element != null; ) {
      PsiElement next = element == last ? null : element.getNextSibling();
      element.delete();
      element = next;
    }
  }

  @Override
  public PsiElement replace(PsiElement newElement) {
    ASTNode parent = getNode().getTreeParent();
    if (parent == null) throw new UnsupportedOperationException("cannot replace a root");
    parent.replaceChild(getNode(), newElement.getNode());
    return newElement;
  }

  @Override
  public boolean isValid() {
    PsiFile file = getContainingFile();
    return file != null && (file == this || file.isValid());
  }

  @Override
  public boolean isWritable() {
    return true;
  }

  @Override
  public PsiReference getReference() {
    return null;
  }

  @Override
  public PsiReference[] getReferences() {
    PsiReference reference = getReference();
    return reference == null ? PsiReference.EMPTY_ARRAY : new PsiReference[]{reference};
  }

  @Override
  public boolean processDeclarations(PsiScopeProcessor processor, ResolveState state, PsiElement lastParent, PsiElement place) {
    return true;
  }

  @Override
  public PsiElement getContext() {
    return getParent();
  }

  @Override
  public boolean isPhysical() {
    PsiFile file = getContainingFile();
    return file != null && file.getViewProvider() != null && file.getViewProvider().isPhysical();
  }

  @Override
  public GlobalSearchScope getResolveScope() {
    return GlobalSearchScope.allScope(getProject());
  }

  @Override
  public SearchScope getUseScope() {
    return getResolveScope();
  }

  @Override
  public PsiElement getNavigationElement() {
    return this;
  }

  @Override
  public PsiElement getOriginalElement() {
    return this;
  }

  @Override
  public boolean isEquivalentTo(PsiElement another) {
    return this == another;
  }

  @Override
  public <T> T getCopyableUserData(Key<T> key) {
    return getUserData(key);
  }

  @Override
  public <T> void putCopyableUserData(Key<T> key, T value) {
    putUserData(key, value);
  }

  @Override
  public String getName() {
    return null;
  }

  @Override
  public com.intellij.navigation.ItemPresentation getPresentation() {
    return null;
  }

  @Override
  public void navigate(boolean requestFocus) {
  }

  @Override
  public boolean canNavigate() {
    return false;
  }

  @Override
  public boolean canNavigateToSource() {
    return false;
  }

  /** Makes a tree node for an element created without a parser. */
  protected static ASTNode compositeNode(com.intellij.psi.tree.IElementType type) {
    return new CompositeElement(type);
  }

  @Override
  public String toString() {
    return getClass().getSimpleName() + "(" + getNode().getElementType() + ")";
  }
}
