package com.selradex.highlighting;

import com.selradex.inspections.core.GoProblemsHolder;
import com.intellij.codeInspection.InspectionManager;
import com.intellij.codeInspection.LocalQuickFix;
import com.intellij.codeInspection.ProblemDescriptor;
import com.intellij.codeInspection.ProblemHighlightType;
import com.intellij.lang.annotation.AnnotationBuilder;
import com.intellij.lang.annotation.AnnotationHolder;
import com.intellij.lang.annotation.HighlightSeverity;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Lets the legacy error inspections, which report to a problems holder, report as annotations: errors unless weaker. */
public final class GoAnnotationHolderAdapter extends GoProblemsHolder {
  private final @NotNull AnnotationHolder myAnnotationHolder;

  public GoAnnotationHolderAdapter(@NotNull AnnotationHolder holder) {
    super(null);
    myAnnotationHolder = holder;
  }

  @Override
  public void registerProblem(@NotNull PsiElement element, @Nullable TextRange rangeInElement, @NotNull String message,
                              @NotNull ProblemHighlightType highlightType, LocalQuickFix @NotNull ... fixes) {
    HighlightSeverity severity = switch (highlightType) {
      case WEAK_WARNING, LIKE_UNUSED_SYMBOL, LIKE_DEPRECATED, INFORMATION -> HighlightSeverity.WEAK_WARNING;
      case WARNING, POSSIBLE_PROBLEM -> HighlightSeverity.WARNING;
      default -> HighlightSeverity.ERROR;
    };
    AnnotationBuilder builder = myAnnotationHolder.newAnnotation(severity, message).highlightType(highlightType)
      .range(rangeInElement == null ? element.getTextRange() : rangeInElement.shiftRight(element.getTextRange().getStartOffset()));
    ProblemDescriptor descriptor = InspectionManager.getInstance(element.getProject())
      .createProblemDescriptor(element, rangeInElement, message, highlightType, true, fixes);
    // A check may pass no fix array at all (null), as a problems holder allows.
    for (LocalQuickFix fix : fixes != null ? fixes : LocalQuickFix.EMPTY_ARRAY) builder = builder.newLocalQuickFix(fix, descriptor).registerFix();
    builder.create();
  }

  @Override
  public void registerProblem(@NotNull ProblemDescriptor descriptor) {
    PsiElement element = descriptor.getPsiElement();
    LocalQuickFix[] fixes = descriptor.getFixes() == null ? LocalQuickFix.EMPTY_ARRAY : (LocalQuickFix[])descriptor.getFixes();
    if (element != null) {
      registerProblem(element, descriptor.getTextRangeInElement(), descriptor.getDescriptionTemplate(), descriptor.getHighlightType(), fixes);
    }
  }
}
