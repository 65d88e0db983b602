package com.selradex.codeInsight.imports;

import com.selradex.psi.GoFile;
import com.selradex.psi.GoImportSpec;
import com.selradex.psi.GoReferenceExpressionBase;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.util.PsiTreeUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/** Removes the imports of a Go file that no qualified reference uses; blank and dot imports stay. */
public final class GoImportOptimizer {
  /** While positive, optimizing imports does nothing (commands that rewrite go.mod must not drop imports meanwhile). */
  private static final java.util.concurrent.atomic.AtomicInteger ourDisabled = new java.util.concurrent.atomic.AtomicInteger();

  public static void disableImportOptimization() {
    ourDisabled.incrementAndGet();
  }

  public static void enableImportOptimization() {
    ourDisabled.decrementAndGet();
  }

  /** The qualifiers (package names) that the references of the file are written with. */
  public static @NotNull Set<String> collectUsedQualifiers(@NotNull PsiElement file) {
    Set<String> usedQualifiers = new HashSet<>();
    for (GoReferenceExpressionBase reference : PsiTreeUtil.findChildrenOfType(file, GoReferenceExpressionBase.class)) {
      com.selradex.psi.GoQualifier qualifier = reference.getQualifier();
      if (qualifier != null) usedQualifiers.add(qualifier.getText());
    }
    return usedQualifiers;
  }

  /** Whether no qualifier names the import's package; blank and dot imports never count as unused. */
  public static boolean isUnused(@NotNull GoImportSpec spec, @NotNull Set<String> usedQualifiers) {
    return !spec.isDot() && !"_".equals(spec.getAlias()) && !usedQualifiers.contains(spec.getLocalPackageName());
  }

  public @NotNull Runnable processFile(@NotNull PsiFile file) {
    if (!(file instanceof GoFile goFile) || ourDisabled.get() > 0) return () -> {};
    Set<String> usedQualifiers = collectUsedQualifiers(goFile);
    List<GoImportSpec> unused = goFile.getImports().stream().filter(spec -> isUnused(spec, usedQualifiers)).toList();
    return () -> {
      for (GoImportSpec spec : unused) {
        PsiElement declaration = spec.getParent();
        if (spec.isValid()) spec.delete();
        if (declaration != null && declaration.isValid() && PsiTreeUtil.getChildrenOfTypeAsList(declaration, GoImportSpec.class).isEmpty()) {
          declaration.delete();
        }
      }
    };
  }
}
