package com.intellij.ml.inline.completion.impl.postprocessing.filter

import com.intellij.ml.inline.completion.impl.RawMLCompletionProposal
import com.intellij.openapi.progress.checkCanceled

/**
 * A filter that identifies and excludes completion proposals
 * that contain certain prohibited words and patterns in the suggestion or at the caret position.
 */
internal class ProhibitedPatternsFilter(private val lastLine: String) : ProposalFilter.Adapter("contains prohibited words and patterns") {
  /**
   * Each term is escaped and wrapped in word boundaries, so "MIT" rejects "MIT license" but not
   * "submit", and matching ignores case.
   */
  private val wordPatterns: List<Regex> = listOf(
    // Security risks
    "rm -rf",
    "DROP DATABASE",
    // Others
    "TODO",
    // Licenses
    "License",
    "Copyright",
    "MIT",
    "Apache",
    "BSD",
    "ISC",
    "GNU",
    "GPL",
    "LGPL",
    "AGPL",
    "Affero",
    "Mozilla Public",
    "EPL",
    "Eclipse Public",
    // Proprietary licenses
    "Microsoft EULA",
    "Apple Software License",
    "Oracle Binary Code License",
    "Unity Software License",
    "Adobe End User License Agreement"
  ).map { Regex("\\b${Regex.escape(it)}\\b", RegexOption.IGNORE_CASE) }

  /**
   * These are used as raw regexes without word boundaries, because "(c)" and the tokenizer markers
   * start or end with non-word characters where a boundary would not match.
   */
  private val nonWordPatterns: List<Regex> = listOf(
    "[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}",
    // "(?<!\w)" is a negative lookbehind, so this pattern matches all occurrences of "(c)" that are not preceded by "\w" (alphanumeric characters or underscore)
    "(?<!\\w)\\(c\\)",
    "齖",
    // Special symbols from the LLM tokenizer dictionary
    "<BOS>",
    "<PAD>",
    "<EOS>",
    "<UNK>"
  ).map { Regex(it, RegexOption.IGNORE_CASE) }

  private val prohibitedPatterns: List<Regex> = wordPatterns + nonWordPatterns

  override suspend fun checkRaw(proposal: RawMLCompletionProposal): Boolean {
    val textToCheck = lastLine + proposal.suggestion
    val caretPos    = lastLine.length

    // Search for all prohibited words/patterns and check that none of them occurs in the suggestion or spans the caret position.
    return !prohibitedPatterns.any {
      checkCanceled()

      // A match wholly inside the suggestion rejects it even if it never reaches the caret.
      if (it.containsMatchIn(proposal.suggestion)) return@any true

      checkCanceled()

      // A match wholly inside lastLine is tolerated; only one crossing or touching the caret
      // rejects.
      it.findAll(textToCheck).any { match ->
        checkCanceled()

        caretPos in match.range
      }
    }
  }
}
