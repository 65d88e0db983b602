package com.selradex.highlighting.legacyErrorInspections;

import com.selradex.execution.testing.GoTestFinder;
import com.selradex.inspections.core.GoInspectionMessageWithI18n;
import com.selradex.inspections.core.GoProblemsHolder;
import com.selradex.psi.GoFile;
import com.selradex.psi.GoImportSpec;
import com.selradex.psi.GoVisitor;
import com.selradex.psi.impl.GoPackage;
import com.intellij.openapi.util.text.StringUtil;

import org.jetbrains.annotations.NotNull;

/**
 * A package may not import itself (the shortest import cycle). An external test package ("p_test" in p's folder) is a
 * package of its own and may import p.
 */
public final class GoSelfImportInspection extends GoVisitor {
  @NotNull private final GoProblemsHolder myHolder;

  public GoSelfImportInspection(@NotNull GoProblemsHolder holder) {
    myHolder = holder;
  }

  @Override
  public void visitImportSpec(@NotNull GoImportSpec o) {
    String path = o.getPath();
    GoFile file = o.getContainingFile();
    if (StringUtil.isEmpty(path) || file == null) return;
    String packageName = file.getPackageName();
    if (GoTestFinder.isTestFile(file) && packageName != null && packageName.endsWith("_test")) return;
    GoPackage goPackage = GoPackage.of((GoFile)file.getOriginalFile());
    String importPath = goPackage != null ? goPackage.getImportPath(false) : null;
    if (path.equals(importPath)) {
      myHolder.registerProblem(o, GoInspectionMessageWithI18n.message("go.inspection.self.import", path));
    }
  }
}
