package com.selradex.codeInsight.imports;

import org.jetbrains.annotations.NotNull;

/** Quick fix that imports the package of an unresolved reference; completion shows its import the same way. */
public final class GoImportPackageQuickFix {
  private GoImportPackageQuickFix() {
  }

  /** How an import is shown beside a completion item: {@code (path)}, or {@code (alias "path")} when it has an alias. */
  public static @NotNull String getImportPresentation(@NotNull GoImport goImport) {
    String alias = goImport.getAlias();
    return alias != null ? "(" + alias + " \"" + goImport.getPath() + "\")" : "(" + goImport.getPath() + ")";
  }
}
