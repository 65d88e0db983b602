package com.intellij.ide.dialogs;

import org.jetbrains.annotations.Nullable;

/**
 * Every lookup returns null, and getFallback keeps its null default. This suits the shared NULL
 * instance when no resource exists.
 */
class NullResourceLookup implements ResourceLookup {

  @Nullable
  @Override
  public String getLabel() {
    return null;
  }

  @Nullable
  @Override
  public String getDescription(long id) {
    return null;
  }

  @Nullable
  @Override
  public String getTooltip(long id) {
    return null;
  }

  @Nullable
  @Override
  public String getShortcut(long id) {
    return null;
  }
}
