package com.intellij.psi.impl.source.tree;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.PsiErrorElement;

/** Host stand-in: the element where a parser reported an error. */
public class PsiErrorElementImpl extends ASTWrapperPsiElement implements PsiErrorElement {
  private final String myDescription;

  public PsiErrorElementImpl(ASTNode node, String description) {
    super(node);
    myDescription = description;
  }

  @Override
  public String getErrorDescription() {
    return myDescription;
  }

  @Override
  public void accept(PsiElementVisitor visitor) {
    visitor.visitErrorElement(this);
  }
}
