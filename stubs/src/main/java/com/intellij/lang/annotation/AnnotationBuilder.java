package com.intellij.lang.annotation;

import com.intellij.codeInsight.intention.IntentionAction;
import com.intellij.codeInspection.LocalQuickFix;
import com.intellij.codeInspection.ProblemDescriptor;
import com.intellij.codeInspection.ProblemHighlightType;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;

/** Host stand-in: one annotation being made; create() hands it to the holder. */
public interface AnnotationBuilder {
  AnnotationBuilder range(TextRange range);

  AnnotationBuilder range(PsiElement element);

  AnnotationBuilder highlightType(ProblemHighlightType highlightType);

  AnnotationBuilder withFix(IntentionAction fix);

  AnnotationBuilder tooltip(String tooltip);

  AnnotationBuilder afterEndOfLine();

  FixBuilder newLocalQuickFix(LocalQuickFix fix, ProblemDescriptor descriptor);

  void create();

  /** A fix being added to the annotation. */
  interface FixBuilder {
    FixBuilder range(TextRange range);

    AnnotationBuilder registerFix();
  }
}
