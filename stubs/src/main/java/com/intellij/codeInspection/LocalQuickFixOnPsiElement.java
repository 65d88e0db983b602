package com.intellij.codeInspection;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.SmartPointerManager;
import com.intellij.psi.SmartPsiElementPointer;

/** Host stand-in: a fix that remembers the elements it applies to. */
public abstract class LocalQuickFixOnPsiElement implements LocalQuickFix {
  protected final SmartPsiElementPointer<PsiElement> myStartElement;
  protected final SmartPsiElementPointer<PsiElement> myEndElement;

  protected LocalQuickFixOnPsiElement(PsiElement element) {
    this(element, element);
  }

  protected LocalQuickFixOnPsiElement(PsiElement startElement, PsiElement endElement) {
    myStartElement = SmartPointerManager.createPointer(startElement);
    myEndElement = endElement == startElement ? myStartElement : SmartPointerManager.createPointer(endElement);
  }

  public PsiElement getStartElement() {
    return myStartElement.getElement();
  }

  public PsiElement getEndElement() {
    return myEndElement.getElement();
  }

  @Override
  public String getName() {
    return getText();
  }

  public abstract String getText();

  public boolean isAvailable(Project project, PsiFile file, PsiElement startElement, PsiElement endElement) {
    return true;
  }

  public abstract void invoke(Project project, PsiFile psiFile, PsiElement startElement, PsiElement endElement);

  @Override
  public void applyFix(Project project, ProblemDescriptor descriptor) {
    PsiElement start = getStartElement();
    PsiElement end = getEndElement();
    if (start == null || end == null || !start.isValid()) return;
    PsiFile file = start.getContainingFile();
    if (isAvailable(project, file, start, end)) invoke(project, file, start, end);
  }
}
