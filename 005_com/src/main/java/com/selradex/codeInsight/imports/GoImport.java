package com.selradex.codeInsight.imports;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** An import to add to a Go file: the package's import path and, if any, the name it is imported under. */
public final class GoImport {
  private final @NotNull String myPath;
  private final @Nullable String myAlias;

  public GoImport(@NotNull String path) {
    this(path, null);
  }

  public GoImport(@NotNull String path, @Nullable String alias) {
    myPath = path;
    myAlias = alias;
  }

  public @NotNull String getPath() {
    return myPath;
  }

  public @Nullable String getAlias() {
    return myAlias;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof GoImport other && myPath.equals(other.myPath) && Objects.equals(myAlias, other.myAlias);
  }

  @Override
  public int hashCode() {
    return Objects.hash(myPath, myAlias);
  }

  @Override
  public String toString() {
    return myAlias == null ? '"' + myPath + '"' : myAlias + " \"" + myPath + '"';
  }
}
