package com.intellij.refactoring.changeSignature;

import com.intellij.psi.PsiElement;

/** Host stand-in: the change that the change-signature processor makes: new name, parameters and results. */
public interface ChangeInfo {
  ParameterInfo[] getNewParameters();

  boolean isParameterSetOrOrderChanged();

  boolean isNameChanged();

  String getNewName();

  PsiElement getMethod();
}
