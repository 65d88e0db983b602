package com.intellij.psi;

import com.intellij.lang.ASTNode;
import com.intellij.lang.Language;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.UserDataHolder;

/** Host stand-in: an element of a file's syntax tree. */
public interface PsiElement extends UserDataHolder {
  PsiElement[] EMPTY_ARRAY = new PsiElement[0];

  default Project getProject() {
    return getContainingFile().getProject();
  }

  default Language getLanguage() {
    return getContainingFile().getLanguage();
  }

  PsiElement getParent();

  PsiElement[] getChildren();

  default PsiElement getFirstChild() {
    PsiElement[] children = getChildren();
    return children.length == 0 ? null : children[0];
  }

  default PsiElement getLastChild() {
    PsiElement[] children = getChildren();
    return children.length == 0 ? null : children[children.length - 1];
  }

  default PsiElement getNextSibling() {
    PsiElement parent = getParent();
    if (parent == null) return null;
    PsiElement[] siblings = parent.getChildren();
    for (int i = 0; i < siblings.length - 1; i++) if (siblings[i] == this) return siblings[i + 1];
    return null;
  }

  default PsiElement getPrevSibling() {
    PsiElement parent = getParent();
    if (parent == null) return null;
    PsiElement[] siblings = parent.getChildren();
    for (int i = 1; i < siblings.length; i++) if (siblings[i] == this) return siblings[i - 1];
    return null;
  }

  PsiFile getContainingFile();

  TextRange getTextRange();

  default int getStartOffsetInParent() {
    PsiElement parent = getParent();
    return parent == null ? 0 : getTextRange().getStartOffset() - parent.getTextRange().getStartOffset();
  }

  default int getTextOffset() {
    return getTextRange().getStartOffset();
  }

  default int getTextLength() {
    return getTextRange().getLength();
  }

  String getText();

  default boolean textContains(char c) {
    return getText().indexOf(c) >= 0;
  }

  default boolean textMatches(CharSequence text) {
    return getText().contentEquals(text);
  }

  default PsiElement findElementAt(int offset) {
    for (PsiElement child : getChildren()) {
      int start = child.getStartOffsetInParent();
      if (start <= offset && offset < start + child.getTextLength()) {
        PsiElement deeper = child.findElementAt(offset - start);
        return deeper != null ? deeper : child;
      }
    }
    return getChildren().length == 0 && offset >= 0 && offset < getTextLength() ? this : null;
  }

  default PsiReference getReference() {
    return null;
  }

  default PsiReference[] getReferences() {
    PsiReference reference = getReference();
    return reference == null ? PsiReference.EMPTY_ARRAY : new PsiReference[]{reference};
  }

  default ASTNode getNode() {
    return null;
  }

  default boolean isValid() {
    return true;
  }

  default boolean isPhysical() {
    return true;
  }

  default PsiElement getNavigationElement() {
    return this;
  }

  default PsiElement getOriginalElement() {
    return this;
  }

  default void accept(PsiElementVisitor visitor) {
    visitor.visitElement(this);
  }

  default void acceptChildren(PsiElementVisitor visitor) {
    for (PsiElement child : getChildren()) child.accept(visitor);
  }
}
