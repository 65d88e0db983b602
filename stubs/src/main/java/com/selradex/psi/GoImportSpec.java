package com.selradex.psi;

import com.intellij.psi.ResolveState;
import com.selradex.psi.impl.GoPackage;
import java.util.Collection;
import java.util.List;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Go front end stand-in: GoImportSpec, one kind of Go element (only the members the parts call). */
public interface GoImportSpec extends GoNamedElement {
  boolean isDot();

  @Nullable String getAlias();

  @Nullable String getPath();

  default @Nullable String getLocalPackageName() { String alias = getAlias(); if (alias != null) return alias; String path = getPath(); return path == null ? null : path.substring(path.lastIndexOf('/') + 1); }

  /** An import of "C" (cgo). */
  default boolean isCImport() { return "C".equals(getPath()); }

  default @NotNull Collection<GoPackage> resolve(@Nullable ResolveState state) { return List.of(); }
}
