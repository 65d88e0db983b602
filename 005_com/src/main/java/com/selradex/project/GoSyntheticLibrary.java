package com.selradex.project;

import com.intellij.openapi.roots.SyntheticLibrary;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** A library of Go sources that the Go tools add to a project (the SDK, GOPATH, module dependencies). */
public abstract class GoSyntheticLibrary extends SyntheticLibrary {
  protected GoSyntheticLibrary(@NotNull String comparisonId, @Nullable ExcludeFileCondition excludeCondition) {
    super(comparisonId, excludeCondition);
  }

  @Override
  public String toString() {
    return getComparisonId();
  }
}
