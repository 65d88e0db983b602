package com.selradex.highlighting.legacyErrorInspections;

import com.selradex.execution.testing.GoTestFinder;
import com.selradex.inspections.core.GoInspectionMessageWithI18n;
import com.selradex.inspections.core.GoProblemsHolder;
import com.selradex.psi.GoImportSpec;
import com.selradex.psi.GoVisitor;

import org.jetbrains.annotations.NotNull;

/** go test does not build cgo in test files: a _test.go file may not import "C". */
public final class GoCgoInTestInspection extends GoVisitor {
  @NotNull private final GoProblemsHolder myHolder;

  public GoCgoInTestInspection(@NotNull GoProblemsHolder holder) {
    myHolder = holder;
  }

  @Override
  public void visitImportSpec(@NotNull GoImportSpec o) {
    if (o.isCImport() && GoTestFinder.isTestFile(o.getContainingFile())) {
      myHolder.registerProblem(o, GoInspectionMessageWithI18n.message("go.inspection.cgo.in.test"));
    }
  }
}
