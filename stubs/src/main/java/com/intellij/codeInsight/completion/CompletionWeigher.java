package com.intellij.codeInsight.completion;

import com.intellij.codeInsight.lookup.LookupElement;

/** Host stand-in: ranks completion items; a greater weight comes first. */
public abstract class CompletionWeigher {
  public abstract Comparable<?> weigh(LookupElement element, CompletionLocation location);
}
