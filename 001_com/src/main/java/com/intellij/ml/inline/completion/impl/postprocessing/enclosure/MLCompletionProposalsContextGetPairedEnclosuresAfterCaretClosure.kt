package com.intellij.ml.inline.completion.impl.postprocessing.enclosure

import java.util.function.Predicate

/** Drops bracket offsets past the last lexeme of the analysed text after the caret. */
internal class MLCompletionProposalsContextGetPairedEnclosuresAfterCaretClosure(private val maxOffset: Int) : Predicate<Int> {
  override fun test(offset: Int): Boolean = offset > maxOffset
}
