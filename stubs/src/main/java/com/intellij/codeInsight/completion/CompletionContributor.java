package com.intellij.codeInsight.completion;

/** Host stand-in: adds items to code completion at a place (registered at {@code com.intellij.completion.contributor}). */
public abstract class CompletionContributor {
  public void fillCompletionVariants(CompletionParameters parameters, CompletionResultSet result) {
  }
}
