package com.selradex.highlighting.legacyErrorInspections;

import com.selradex.execution.testing.GoTestFinder;
import com.selradex.inspections.core.GoInspectionMessageWithI18n;
import com.selradex.inspections.core.GoProblemsHolder;
import com.selradex.psi.GoCodeFragment;
import com.selradex.psi.GoFile;
import com.selradex.psi.GoPackageClause;
import com.selradex.psi.GoVisitor;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

/**
 * The Go files of one folder form one package: their package clauses name the same package. A test file may also
 * name that package with "_test" after it (an external test package), which counts as the same.
 */
public final class GoMultiplePackagesInspection extends GoVisitor {
  private static final String TEST_SUFFIX = "_test";
  /** A build constraint of "ignore" before the package clause, as generator programs kept beside a package carry. */
  private static final Pattern IGNORE_CONSTRAINT = Pattern.compile("\\A(?:\\s|//[^\\n]*|/\\*(?s:.*?)\\*/)*?//\\s*(?:go:build|\\+build)\\s+ignore\\b");
  @NotNull private final GoProblemsHolder myHolder;

  public GoMultiplePackagesInspection(@NotNull GoProblemsHolder holder) {
    myHolder = holder;
  }

  @Override
  public void visitPackageClause(@NotNull GoPackageClause o) {
    PsiElement identifier = o.getIdentifier();
    PsiFile file = o.getContainingFile();
    PsiDirectory directory = file != null ? file.getOriginalFile().getContainingDirectory() : null;
    if (identifier == null || directory == null || file instanceof GoCodeFragment || isIgnored(file)) return;
    Set<String> names = new TreeSet<>();
    for (PsiFile each : directory.getFiles()) {
      if (!(each instanceof GoFile goFile) || isIgnored(goFile)) continue;
      String name = goFile.getPackageName();
      if (StringUtil.isEmpty(name)) continue;
      names.add(GoTestFinder.isTestFile(goFile) ? StringUtil.trimEnd(name, TEST_SUFFIX) : name);
    }
    if (names.size() > 1) {
      myHolder.registerProblem(identifier, GoInspectionMessageWithI18n.message("go.inspection.multiple.packages.in.directory",
                                                                               StringUtil.join(names, ", ")));
    }
  }

  /** Whether go build leaves the file out of every build. */
  private static boolean isIgnored(@NotNull PsiFile file) {
    return IGNORE_CONSTRAINT.matcher(file.getText()).find();
  }
}
