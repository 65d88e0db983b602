package com.intellij.codeInspection;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiDocumentManager;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.util.PsiTreeUtil;

/** Host stand-in: a problem between two elements of a file. */
public class ProblemDescriptorBase implements ProblemDescriptor {
  private final PsiElement myStart;
  private final PsiElement myEnd;
  private final String myDescription;
  private final LocalQuickFix[] myFixes;
  private final ProblemHighlightType myHighlightType;
  private final boolean myAfterEndOfLine;
  private final TextRange myRangeInElement;

  public ProblemDescriptorBase(PsiElement start, PsiElement end, String description, LocalQuickFix[] fixes,
                               ProblemHighlightType highlightType, boolean afterEndOfLine, TextRange rangeInElement) {
    myStart = start;
    myEnd = end;
    myDescription = description;
    myFixes = fixes == null ? LocalQuickFix.EMPTY_ARRAY : fixes;
    myHighlightType = highlightType;
    myAfterEndOfLine = afterEndOfLine;
    myRangeInElement = rangeInElement;
  }

  @Override
  public PsiElement getPsiElement() {
    return myStart == myEnd ? myStart : PsiTreeUtil.findCommonParent(myStart, myEnd);
  }

  @Override
  public PsiElement getStartElement() {
    return myStart;
  }

  @Override
  public PsiElement getEndElement() {
    return myEnd;
  }

  @Override
  public TextRange getTextRangeInElement() {
    return myRangeInElement;
  }

  @Override
  public int getLineNumber() {
    PsiFile file = myStart.getContainingFile();
    Document document = file == null ? null : PsiDocumentManager.getInstance(file.getProject()).getDocument(file);
    return document == null ? 0 : document.getLineNumber(myStart.getTextRange().getStartOffset());
  }

  @Override
  public ProblemHighlightType getHighlightType() {
    return myHighlightType;
  }

  @Override
  public boolean isAfterEndOfLine() {
    return myAfterEndOfLine;
  }

  @Override
  public String getDescriptionTemplate() {
    return myDescription;
  }

  @Override
  public LocalQuickFix[] getFixes() {
    return myFixes;
  }

  @Override
  public String toString() {
    return myDescription;
  }
}
