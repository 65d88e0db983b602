package com.intellij.codeInsight.template;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiDocumentManager;
import com.intellij.psi.PsiFile;

/** Host stand-in: where a template expression is computed: the editor and the offset of the template's variable. */
public interface ExpressionContext {
  Project getProject();

  Editor getEditor();

  int getStartOffset();

  int getTemplateStartOffset();

  default PsiFile getPsiFile() {
    Editor editor = getEditor();
    return editor == null ? null : PsiDocumentManager.getInstance(getProject()).getPsiFile(editor.getDocument());
  }

  default com.intellij.psi.PsiElement getPsiElementAtStartOffset() {
    PsiFile file = getPsiFile();
    return file == null ? null : file.findElementAt(getStartOffset());
  }
}
