package com.intellij.ml.inline.completion.impl.inline.lookup

import java.util.concurrent.atomic.AtomicBoolean

internal class MLCompletionLookupElementCompanionCreateCompletionResultPrefixMatcherClosure(private val forceMatch: AtomicBoolean) : () -> Boolean {
  override fun invoke(): Boolean = forceMatch.get()
}

/** Gives the ML element the item the matcher found. */
internal class MLCompletionLookupElementCompanionCreateCompletionResultPrefixMatcherClosure2(private val element: MLCompletionLookupElement) :
  (MLCompletionLookupItemProvider.LookupItem?) -> Unit {
  override fun invoke(item: MLCompletionLookupItemProvider.LookupItem?) = element.setLookupItem(item)
}

/** Stops forcing the match, so the item must fit the prefix from now on. */
internal class MLCompletionLookupElementCompanionCreateCompletionResultClosure1x1(private val forceMatch: AtomicBoolean) : () -> Unit {
  override fun invoke() = forceMatch.set(false)
}
