package com.selradex.psi;

import org.jetbrains.annotations.Nullable;

/** Go front end stand-in: GoImportSpec, one kind of Go element (only the members the parts call). */
public interface GoImportSpec extends GoNamedElement {
  boolean isDot();

  @Nullable String getAlias();

  @Nullable String getPath();

  default @Nullable String getLocalPackageName() { String alias = getAlias(); if (alias != null) return alias; String path = getPath(); return path == null ? null : path.substring(path.lastIndexOf('/') + 1); }
}
