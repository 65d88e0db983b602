package com.selradex.tree;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

/**
 * Sorts the structure view of a Go file: exported declarations first.
 */
public final class GoExportabilitySorter {
  public static final GoExportabilitySorter INSTANCE = new GoExportabilitySorter();
  @NonNls private static final String NAME = "GO_EXPORTABILITY_SORTER";

  private GoExportabilitySorter() {
  }

  public @NotNull String getName() {
    return NAME;
  }
}
