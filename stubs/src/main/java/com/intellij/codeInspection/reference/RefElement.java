package com.intellij.codeInspection.reference;

import com.intellij.psi.PsiElement;

/** Host stand-in: an entity of the inspection results that stands for an element. */
public interface RefElement extends RefEntity {
  PsiElement getPsiElement();
}
