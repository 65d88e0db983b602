package com.intellij.codeInsight.completion;

import com.intellij.openapi.editor.Editor;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.util.ThreeState;

/** Host stand-in: decides whether the completion popup opens by itself (extension point completion.confidence). */
public abstract class CompletionConfidence {
  public ThreeState shouldSkipAutopopup(Editor editor, PsiElement contextElement, PsiFile psiFile, int offset) {
    return ThreeState.UNSURE;
  }
}
