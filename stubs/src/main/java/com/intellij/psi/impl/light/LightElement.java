package com.intellij.psi.impl.light;

import com.intellij.lang.ASTNode;
import com.intellij.lang.Language;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.impl.PsiElementBase;

/** Host stand-in: an element made in memory, in no file's tree, that knows the element it was made for. */
public abstract class LightElement extends PsiElementBase {
  private final PsiManager myManager;
  private final Language myLanguage;
  private PsiElement myNavigationElement;

  protected LightElement(PsiManager manager, Language language) {
    myManager = manager;
    myLanguage = language;
  }

  @Override
  public ASTNode getNode() {
    return null;
  }

  @Override
  public Language getLanguage() {
    return myLanguage;
  }

  @Override
  public PsiManager getManager() {
    return myManager;
  }

  @Override
  public Project getProject() {
    return myManager.getProject();
  }

  @Override
  public PsiElement[] getChildren() {
    return PsiElement.EMPTY_ARRAY;
  }

  @Override
  public PsiElement getParent() {
    return null;
  }

  @Override
  public PsiElement getFirstChild() {
    return null;
  }

  @Override
  public PsiElement getLastChild() {
    return null;
  }

  @Override
  public PsiElement getNextSibling() {
    return null;
  }

  @Override
  public PsiElement getPrevSibling() {
    return null;
  }

  @Override
  public PsiFile getContainingFile() {
    return myNavigationElement == null || myNavigationElement == this ? null : myNavigationElement.getContainingFile();
  }

  @Override
  public TextRange getTextRange() {
    return TextRange.EMPTY_RANGE;
  }

  @Override
  public int getTextLength() {
    return getText().length();
  }

  @Override
  public abstract String getText();

  @Override
  public boolean isValid() {
    return myNavigationElement == null || myNavigationElement.isValid();
  }

  @Override
  public boolean isWritable() {
    return false;
  }

  @Override
  public boolean isPhysical() {
    return false;
  }

  public void setNavigationElement(PsiElement element) {
    myNavigationElement = element;
  }

  @Override
  public PsiElement getNavigationElement() {
    return myNavigationElement == null ? this : myNavigationElement;
  }

  @Override
  public String toString() {
    return getClass().getSimpleName() + ":" + getText();
  }
}
