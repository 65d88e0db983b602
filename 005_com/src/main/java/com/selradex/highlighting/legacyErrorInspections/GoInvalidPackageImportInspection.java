package com.selradex.highlighting.legacyErrorInspections;

import com.selradex.inspections.core.GoInspectionMessageWithI18n;
import com.selradex.inspections.core.GoProblemsHolder;
import com.selradex.psi.GoFile;
import com.selradex.psi.GoImportSpec;
import com.selradex.psi.GoVisitor;
import com.selradex.vendor.GoVendoringUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Checks import paths: not empty, not absolute, free of the characters Go forbids in them; no vendor directory
 * spelled out (a/vendor/b is imported as b); and an internal package imported only from within the tree rooted at
 * the parent of its internal directory.
 */
public final class GoInvalidPackageImportInspection extends GoVisitor {
  private static final String FORBIDDEN = "!\"#$%&'()*,:;<=>?[\\]^`{|}\uFFFD";

  @NotNull private final GoProblemsHolder myHolder;

  public GoInvalidPackageImportInspection(@NotNull GoProblemsHolder holder) {
    myHolder = holder;
  }

  @Override
  public void visitImportSpec(@NotNull GoImportSpec o) {
    String path = o.getPath();
    if (path == null) return;
    String key = checkPath(path);
    GoFile file = o.getContainingFile();
    if (key == null && file != null) {
      String importer = file.getImportPath(GoVendoringUtil.isVendoringEnabled(o));
      key = importer != null ? checkInternal(path, importer) : null;
    }
    if (key != null) myHolder.registerProblem(o, GoInspectionMessageWithI18n.message(key, path, vendoredPath(path)));
  }

  private static @Nullable String checkPath(@NotNull String path) {
    if (path.isEmpty()) return "go.inspection.problem.import.path.empty";
    if (path.startsWith("/")) return "go.inspection.problem.import.path.absolute";
    for (int i = 0; i < path.length(); i++) {
      char c = path.charAt(i);
      if (Character.isWhitespace(c) || Character.isISOControl(c) || FORBIDDEN.indexOf(c) >= 0) return "go.inspection.problem.import.path.invalid";
    }
    return path.startsWith("vendor/") || path.contains("/vendor/") ? "go.inspection.problem.import.path.vendor" : null;
  }

  /** An internal package a/b/internal/c is importable only from a/b and below it. */
  private static @Nullable String checkInternal(@NotNull String path, @NotNull String importer) {
    // The deepest internal element is the strictest; a path that starts with internal is the standard library's own.
    String root;
    if (path.endsWith("/internal")) root = path.substring(0, path.length() - "/internal".length());
    else if (path.contains("/internal/")) root = path.substring(0, path.lastIndexOf("/internal/"));
    else return null;
    if (importer.equals(root) || importer.startsWith(root + "/")) return null;
    return "go.inspection.problem.import.internal.package";
  }

  private static @NotNull String vendoredPath(@NotNull String path) {
    int index = path.lastIndexOf("vendor/");
    return index >= 0 ? path.substring(index + "vendor/".length()) : path;
  }
}
