package com.selradex.highlighting;

import com.selradex.inspections.core.GoInspectionMessage;
import com.intellij.lang.annotation.AnnotationBuilder;
import com.intellij.lang.annotation.AnnotationHolder;
import com.intellij.lang.annotation.HighlightSeverity;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.NotNull;

/** Where the Go spec checkers report: annotations of an element or a range, with their severity and message. */
public final class GoAnnotationHolder extends GoAnnotationHolderBase {
  public GoAnnotationHolder(@NotNull AnnotationHolder holder) {
    super(holder);
  }

  public @NotNull AnnotationBuilder newAnnotation(@NotNull HighlightSeverity severity, @NotNull PsiElement element,
                                                  @NotNull GoInspectionMessage message) {
    return myHolder.newAnnotation(severity, message.getText()).range(element);
  }

  public @NotNull AnnotationBuilder newErrorAnnotation(@NotNull PsiElement element, @NotNull GoInspectionMessage message) {
    return newAnnotation(HighlightSeverity.ERROR, element, message);
  }

  public @NotNull AnnotationBuilder newErrorAnnotation(@NotNull TextRange range, @NotNull GoInspectionMessage message) {
    return myHolder.newAnnotation(HighlightSeverity.ERROR, message.getText()).range(range);
  }

  public @NotNull AnnotationBuilder newWeakWarningAnnotation(@NotNull PsiElement element, @NotNull GoInspectionMessage message) {
    return newAnnotation(HighlightSeverity.WEAK_WARNING, element, message);
  }
}
