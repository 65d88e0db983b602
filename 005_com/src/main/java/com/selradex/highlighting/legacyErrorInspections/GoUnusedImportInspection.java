package com.selradex.highlighting.legacyErrorInspections;

import com.selradex.codeInsight.imports.GoImportOptimizer;
import com.selradex.inspections.core.GoInspectionMessageWithI18n;
import com.selradex.inspections.core.GoProblemsHolder;
import com.selradex.psi.GoImportList;
import com.selradex.psi.GoImportSpec;
import com.selradex.psi.GoVisitor;
import com.intellij.psi.util.PsiTreeUtil;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * Reports imports whose package the file never names, which Go rejects ("imported and not used"). It judges them as
 * the import optimizer does, which removes the same imports; blank and dot imports are never reported.
 */
public final class GoUnusedImportInspection extends GoVisitor {
  @NotNull private final GoProblemsHolder myHolder;

  public GoUnusedImportInspection(@NotNull GoProblemsHolder holder) {
    myHolder = holder;
  }

  @Override
  public void visitImportList(@NotNull GoImportList o) {
    // The whole file's qualifiers are read once for all its imports.
    Set<String> usedQualifiers = GoImportOptimizer.collectUsedQualifiers(o.getContainingFile());
    for (GoImportSpec spec : PsiTreeUtil.findChildrenOfType(o, GoImportSpec.class)) {
      if (spec.getPath() == null || spec.getPath().isEmpty() || !GoImportOptimizer.isUnused(spec, usedQualifiers)) continue;
      myHolder.registerProblem(spec, GoInspectionMessageWithI18n.message("go.inspection.problem.unused.import", spec.getPath()));
    }
  }
}
