package com.intellij.lang.annotation;

import com.intellij.psi.PsiElement;

/** Host stand-in: highlights elements, one element at a time. */
public interface Annotator {
  void annotate(PsiElement element, AnnotationHolder holder);
}
