package com.intellij.lang.refactoring;

import com.intellij.lang.Language;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;

/** Host stand-in: inlines the elements of a language that it can (inlineActionHandler). */
public abstract class InlineActionHandler {
  public abstract boolean isEnabledForLanguage(Language language);

  public abstract boolean canInlineElement(PsiElement element);

  public abstract void inlineElement(Project project, Editor editor, PsiElement element);
}
