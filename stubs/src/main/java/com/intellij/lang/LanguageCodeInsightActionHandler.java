package com.intellij.lang;

import com.intellij.codeInsight.CodeInsightActionHandler;
import com.intellij.openapi.editor.Editor;
import com.intellij.psi.PsiFile;

/** Host stand-in: a code-insight action handler that one language registers for its files. */
public interface LanguageCodeInsightActionHandler extends CodeInsightActionHandler {
  boolean isValidFor(Editor editor, PsiFile file);
}
