package com.selradex.psi.impl;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.selradex.psi.GoResolvable;

/** Go front end stand-in: the reference of a resolvable Go element to what its name resolves to. */
public class GoReference implements PsiReference {
  private final GoResolvable myElement;

  protected GoReference(GoResolvable element) {
    myElement = element;
  }

  public static GoReference create(GoResolvable element) {
    return new GoReference(element);
  }

  @Override
  public PsiElement getElement() {
    return myElement;
  }

  @Override
  public TextRange getRangeInElement() {
    return TextRange.from(0, myElement.getTextLength());
  }

  @Override
  public PsiElement resolve() {
    return myElement.resolve();
  }

  @Override
  public String getCanonicalText() {
    return myElement.getText();
  }

  @Override
  public PsiElement handleElementRename(String newElementName) {
    throw new UnsupportedOperationException("renaming is not part of the Go front end stand-in");
  }

  @Override
  public PsiElement bindToElement(PsiElement element) {
    throw new UnsupportedOperationException("binding is not part of the Go front end stand-in");
  }

  @Override
  public boolean isReferenceTo(PsiElement element) {
    return element != null && element.equals(resolve());
  }

  /**
   * Gives the processor each variable, constant, parameter and receiver visible at the position (within the scope when
   * one is given), the nearest first: those declared before the position in a block, statement or function around it,
   * then the package-level ones of the file. The processor returns false to stop.
   */
  public static boolean processResolvableVariants(PsiElement position, PsiElement scope,
                                                  java.util.function.BiPredicate<String, PsiElement> processor) {
    PsiElement file = position.getContainingFile();
    int offset = position.getTextRange().getStartOffset();
    java.util.List<com.selradex.psi.GoNamedElement> local = new java.util.ArrayList<>();
    java.util.List<com.selradex.psi.GoNamedElement> global = new java.util.ArrayList<>();
    for (com.selradex.psi.GoNamedElement element : com.intellij.psi.util.PsiTreeUtil.findChildrenOfType(file, com.selradex.psi.GoNamedElement.class)) {
      boolean variable = element instanceof com.selradex.psi.GoVarOrConstDefinition || element instanceof com.selradex.psi.GoParamDefinition ||
                         element instanceof com.selradex.psi.GoReceiver;
      if (!variable || scope != null && !com.intellij.psi.util.PsiTreeUtil.isAncestor(scope, element, false)) continue;
      PsiElement owner = com.intellij.psi.util.PsiTreeUtil.getParentOfType(element, true, com.selradex.psi.GoBlock.class, com.selradex.psi.GoIfStatement.class,
        com.selradex.psi.GoForStatement.class, com.selradex.psi.GoSwitchStatement.class, com.selradex.psi.GoCaseClause.class,
        com.selradex.psi.GoFunctionOrMethodDeclaration.class, com.selradex.psi.GoFunctionLit.class);
      if (owner == null) global.add(element);
      else if (com.intellij.psi.util.PsiTreeUtil.isAncestor(owner, position, false) && element.getTextRange().getEndOffset() <= offset) local.add(element);
    }
    java.util.Collections.reverse(local);
    local.addAll(global);
    for (com.selradex.psi.GoNamedElement element : local) {
      if (!processor.test(element.getName(), element)) return false;
    }
    return true;
  }
}
