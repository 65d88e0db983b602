package com.intellij.refactoring.changeSignature;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.psi.PsiElement;

/** Host stand-in: the dialog that chooses the callers a parameter change propagates to. */
public abstract class CallerChooserBase<M extends PsiElement> extends DialogWrapper {
  protected CallerChooserBase(Project project) {
    super(project);
  }
}
