/*
 * Suppresses the automatic completion popup when the element at the caret is a triple-dot token
 * inside a call's argument list. In every other position it returns UNSURE, which leaves the
 * decision to other confidence providers.
 */
package com.selradex.completion;

import com.selradex.GoTypes;
import com.selradex.psi.GoArgumentList;
import com.intellij.codeInsight.completion.CompletionConfidence;
import com.intellij.openapi.editor.Editor;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.util.ThreeState;

import org.jetbrains.annotations.NotNull;

public final class GoCompletionConfidence extends CompletionConfidence {
  @NotNull
  @Override
  public ThreeState shouldSkipAutopopup(@NotNull Editor editor, @NotNull PsiElement context, @NotNull PsiFile psiFile, int offset) {
    // Prevent auto-popup in an argument list after typing 3 dots for variable arguments
    if (context.getNode().getElementType() == GoTypes.TRIPLE_DOT && context.getParent() instanceof GoArgumentList) {
      // YES means the popup is skipped only for this automatic trigger.
      return ThreeState.YES;
    }
    return ThreeState.UNSURE;
  }
}
