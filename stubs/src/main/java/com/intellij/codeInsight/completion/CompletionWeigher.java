package com.intellij.codeInsight.completion;

import com.intellij.codeInsight.lookup.LookupElement;

/** Host stand-in: gives completion items a weight; heavier items come first (extension point weigher, key "completion"). */
public abstract class CompletionWeigher {
  public abstract Comparable<?> weigh(LookupElement element, CompletionLocation location);
}
