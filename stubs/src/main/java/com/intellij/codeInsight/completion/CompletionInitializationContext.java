package com.intellij.codeInsight.completion;

/** Host stand-in: the offsets completion starts from. */
public final class CompletionInitializationContext {
  public static final OffsetKey START_OFFSET = OffsetKey.create("startOffset");

  private CompletionInitializationContext() {
  }
}
