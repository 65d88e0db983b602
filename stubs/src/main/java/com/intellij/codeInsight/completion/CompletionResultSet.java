package com.intellij.codeInsight.completion;

import java.util.function.Consumer;

/** Host stand-in: where a contributor passes its items, with the matcher of the typed prefix. The code that runs the
 * contributors implements it. */
public abstract class CompletionResultSet {
  private final PrefixMatcher myPrefixMatcher;

  protected CompletionResultSet(PrefixMatcher prefixMatcher) {
    myPrefixMatcher = prefixMatcher;
  }

  public PrefixMatcher getPrefixMatcher() {
    return myPrefixMatcher;
  }

  public abstract void passResult(CompletionResult result);

  /** Passes the item on when it fits the typed prefix. */
  public void addElement(com.intellij.codeInsight.lookup.LookupElement element) {
    CompletionResult result = CompletionResult.wrap(element, myPrefixMatcher, new CompletionSorter() {});
    if (result != null) passResult(result);
  }

  /** Runs the contributors after the current one; each of their results goes to the consumer instead of this set. */
  public abstract void runRemainingContributors(CompletionParameters parameters, Consumer<? super CompletionResult> consumer);

  /** The same set with another matcher: its results go to this set. */
  public CompletionResultSet withPrefixMatcher(PrefixMatcher matcher) {
    CompletionResultSet outer = this;
    return new CompletionResultSet(matcher) {
      @Override
      public void passResult(CompletionResult result) {
        outer.passResult(result);
      }

      @Override
      public void runRemainingContributors(CompletionParameters parameters, Consumer<? super CompletionResult> consumer) {
        outer.runRemainingContributors(parameters, consumer);
      }
    };
  }
}
