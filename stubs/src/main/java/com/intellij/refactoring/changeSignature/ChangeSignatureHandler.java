package com.intellij.refactoring.changeSignature;

import com.intellij.lang.LanguageExtension;
import com.intellij.psi.PsiElement;
import com.intellij.refactoring.RefactoringActionHandler;

/**
 * Host stand-in: a language's change-signature handler (refactoring.changeSignatureHandler, by language): finds the
 * method to change and opens the language's dialog for it.
 */
public interface ChangeSignatureHandler extends RefactoringActionHandler {
  LanguageExtension<ChangeSignatureHandler> EP = new LanguageExtension<>("com.intellij.refactoring.changeSignatureHandler");

  /** The method or function that the element stands in or refers to, or null. */
  PsiElement findTargetMember(PsiElement element);

  /** Why there is nothing to change at the caret. */
  String getTargetNotFoundMessage();
}
