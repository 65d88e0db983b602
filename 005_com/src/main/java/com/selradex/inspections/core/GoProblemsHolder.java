package com.selradex.inspections.core;

import com.intellij.codeInspection.InspectionManager;
import com.intellij.codeInspection.LocalQuickFix;
import com.intellij.codeInspection.ProblemDescriptor;
import com.intellij.codeInspection.ProblemHighlightType;
import com.intellij.codeInspection.ProblemsHolder;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Where Go checks report problems: an inspection's problems holder, or (in a subclass) the annotator's holder.
 * It also carries data the checks of one file share.
 */
public class GoProblemsHolder extends UserDataHolderBase {
  private final ProblemsHolder myHolder;

  public GoProblemsHolder(@Nullable ProblemsHolder holder) {
    myHolder = holder;
  }

  public void registerProblem(@NotNull PsiElement element, @NotNull String message, LocalQuickFix @NotNull ... fixes) {
    registerProblem(element, null, message, ProblemHighlightType.GENERIC_ERROR_OR_WARNING, fixes);
  }

  public void registerProblem(@NotNull PsiElement element, @NotNull String message, @NotNull ProblemHighlightType highlightType,
                              LocalQuickFix @NotNull ... fixes) {
    registerProblem(element, null, message, highlightType, fixes);
  }

  public void registerProblem(@NotNull PsiElement element, @Nullable TextRange rangeInElement, @NotNull String message,
                              LocalQuickFix @NotNull ... fixes) {
    registerProblem(element, rangeInElement, message, ProblemHighlightType.GENERIC_ERROR_OR_WARNING, fixes);
  }

  public void registerProblem(@NotNull PsiElement element, @NotNull GoInspectionMessage message, @NotNull ProblemHighlightType highlightType,
                              LocalQuickFix @NotNull ... fixes) {
    registerProblem(element, null, message.getText(), highlightType, fixes);
  }

  public void registerProblem(@NotNull PsiElement element, @NotNull GoInspectionMessage message, LocalQuickFix @NotNull ... fixes) {
    registerProblem(element, null, message.getText(), ProblemHighlightType.GENERIC_ERROR_OR_WARNING, fixes);
  }

  /** Every other form comes here; a subclass that reports elsewhere overrides this one. */
  public void registerProblem(@NotNull PsiElement element, @Nullable TextRange rangeInElement, @NotNull String message,
                              @NotNull ProblemHighlightType highlightType, LocalQuickFix @NotNull ... fixes) {
    if (rangeInElement == null) myHolder.registerProblem(element, message, highlightType, fixes);
    else myHolder.registerProblem(element, message, highlightType, rangeInElement, fixes);
  }

  public void registerProblem(@NotNull ProblemDescriptor descriptor) {
    myHolder.registerProblem(descriptor);
  }

  public @NotNull PsiFile getFile() {
    return myHolder.getFile();
  }

  public @NotNull InspectionManager getManager() {
    return myHolder.getManager();
  }

  public @NotNull Project getProject() {
    return getFile().getProject();
  }

  public boolean isOnTheFly() {
    return myHolder.isOnTheFly();
  }
}
