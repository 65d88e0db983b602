package com.selradex.completion;

import com.intellij.lang.WordCompletionElementFilter;
import com.intellij.psi.tree.IElementType;

import org.jetbrains.annotations.NotNull;

/**
 * Returning false for every element type turns off word completion in Go files entirely.
 */
public final class GoWordCompletionFilter implements WordCompletionElementFilter {
  // Word completion is disabled for every element type
  @Override
  public boolean isWordCompletionEnabledIn(@NotNull IElementType element) {
    return false;
  }
}
