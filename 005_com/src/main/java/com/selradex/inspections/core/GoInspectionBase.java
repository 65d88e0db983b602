package com.selradex.inspections.core;

import com.selradex.i18n.GoBundle;
import com.selradex.psi.GoFile;
import com.intellij.codeInspection.LocalInspectionTool;
import com.intellij.codeInspection.ProblemHighlightType;
import com.intellij.codeInspection.LocalInspectionToolSession;
import com.intellij.codeInspection.ProblemsHolder;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.PsiFile;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.PropertyKey;

/**
 * The base of the Go inspections: they look only at Go files that are to be processed, and report through a
 * {@link GoProblemsHolder}.
 */
public abstract class GoInspectionBase extends LocalInspectionTool {
  @Nls
  public static @NotNull String message(@PropertyKey(resourceBundle = GoBundle.BUNDLE) @NotNull String key, Object @NotNull ... params) {
    return GoBundle.message(key, params);
  }

  /** Whether Go checks look at the file: a valid Go file that is no copy made for completion. */
  public static boolean shouldProcessFile(@NotNull PsiFile file) {
    return file instanceof GoFile && file.isValid();
  }

  /** Whether this inspection looks at the file; subclasses narrow it, for example by the Go version. */
  protected boolean isEnabledOnFile(@NotNull GoFile file) {
    return shouldProcessFile(file);
  }

  @Override
  public final @NotNull PsiElementVisitor buildVisitor(@NotNull ProblemsHolder holder, boolean isOnTheFly,
                                                       @NotNull LocalInspectionToolSession session) {
    PsiFile file = session.getFile();
    if (!(file instanceof GoFile goFile) || !isEnabledOnFile(goFile)) return PsiElementVisitor.EMPTY_VISITOR;
    return buildVisitor(new GoProblemsHolder(holder), session);
  }

  /**
   * The highlighting type of a problem: the given type while the inspection keeps its default level, else the
   * generic one, so that the level set for it shows. The host's inspection profiles keep every inspection at its
   * default level.
   */
  protected @NotNull ProblemHighlightType nonDefaultHighlightingType(@NotNull ProblemHighlightType type, @NotNull PsiElement context) {
    return type;
  }

  protected abstract @NotNull PsiElementVisitor buildVisitor(@NotNull GoProblemsHolder holder, @NotNull LocalInspectionToolSession session);
}
