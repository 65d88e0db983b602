package com.selradex.codeInsight.imports;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.UserDataHolder;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Ranks the packages offered for an import at a position; a greater weight is offered first.
 */
public interface GoImportsWeigher {
  boolean isApplicable(@NotNull Project project);

  /**
   * The weight of the package of the file, or null to leave the order to others; the holder keeps
   * data for one completion or import pass.
   */
  @Nullable Integer weight(@NotNull Project project, @Nullable PsiElement position, @Nullable PsiFile fileToWeight,
                           @NotNull UserDataHolder dataHolder);
}
