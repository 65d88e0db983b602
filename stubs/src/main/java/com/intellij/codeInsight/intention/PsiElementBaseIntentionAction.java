package com.intellij.codeInsight.intention;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

/** Host stand-in: an intention that works on the element at the caret. */
public abstract class PsiElementBaseIntentionAction implements IntentionAction {
  private String text = "";

  public abstract boolean isAvailable(Project project, Editor editor, PsiElement element);

  public abstract void invoke(Project project, Editor editor, PsiElement element);

  @Override
  public boolean isAvailable(Project project, Editor editor, PsiFile file) {
    PsiElement element = elementAtCaret(editor, file);
    return element != null && isAvailable(project, editor, element);
  }

  @Override
  public void invoke(Project project, Editor editor, PsiFile file) {
    PsiElement element = elementAtCaret(editor, file);
    if (element != null) invoke(project, editor, element);
  }

  @Override
  public String getText() {
    return text;
  }

  protected void setText(String text) {
    this.text = text;
  }

  private static PsiElement elementAtCaret(Editor editor, PsiFile file) {
    return editor == null || file == null ? null : file.findElementAt(editor.getCaretModel().getOffset());
  }
}
