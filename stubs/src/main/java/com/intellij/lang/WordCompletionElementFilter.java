package com.intellij.lang;

import com.intellij.psi.tree.IElementType;

/** Host stand-in: says in which tokens of a language plain word completion works (extension point wordCompletionFilter). */
public interface WordCompletionElementFilter {
  default boolean isWordCompletionEnabledIn(IElementType element) {
    return true;
  }
}
