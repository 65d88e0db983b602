package com.intellij.codeInspection;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

/** Host stand-in: a problem found at an element of a file. */
public interface ProblemDescriptor extends CommonProblemDescriptor {
  ProblemDescriptor[] EMPTY_ARRAY = new ProblemDescriptor[0];

  PsiElement getPsiElement();

  PsiElement getStartElement();

  PsiElement getEndElement();

  TextRange getTextRangeInElement();

  int getLineNumber();

  ProblemHighlightType getHighlightType();

  boolean isAfterEndOfLine();

  @Override
  LocalQuickFix[] getFixes();

  /** The same problem on the element of a copy of the file, for previews. */
  default ProblemDescriptor getDescriptorForPreview(PsiFile target) {
    return this;
  }
}
