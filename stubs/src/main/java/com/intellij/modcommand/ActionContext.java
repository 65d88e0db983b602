package com.intellij.modcommand;

import com.intellij.codeInspection.ProblemDescriptor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

/** Host stand-in: where an action is invoked: the file, the caret offset and the selection. */
public record ActionContext(Project project, PsiFile file, int offset, TextRange selection, PsiElement element) {
  public static ActionContext from(ProblemDescriptor descriptor) {
    PsiElement element = descriptor.getStartElement();
    PsiFile file = element.getContainingFile();
    return new ActionContext(file.getProject(), file, element.getTextRange().getStartOffset(), TextRange.EMPTY_RANGE, element);
  }

  public PsiElement findLeaf() {
    return file.findElementAt(offset);
  }
}
