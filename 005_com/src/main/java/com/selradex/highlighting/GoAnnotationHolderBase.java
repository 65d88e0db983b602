package com.selradex.highlighting;

import com.selradex.inspections.core.GoInspectionMessage;
import com.intellij.codeInspection.InspectionManager;
import com.intellij.codeInspection.LocalQuickFix;
import com.intellij.codeInspection.ProblemDescriptor;
import com.intellij.codeInspection.ProblemHighlightType;
import com.intellij.lang.annotation.AnnotationHolder;
import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.NotNull;

/** What the Go annotator's holders share: the host's annotation holder they report to. */
public abstract class GoAnnotationHolderBase {
  protected final @NotNull AnnotationHolder myHolder;

  protected GoAnnotationHolderBase(@NotNull AnnotationHolder holder) {
    myHolder = holder;
  }

  /** The problem descriptor of a fix offered on an annotation of the element. */
  public static @NotNull ProblemDescriptor createDescriptor(@NotNull PsiElement element, @NotNull GoInspectionMessage message) {
    return InspectionManager.getInstance(element.getProject())
      .createProblemDescriptor(element, message.getText(), true, LocalQuickFix.EMPTY_ARRAY, ProblemHighlightType.GENERIC_ERROR);
  }
}
