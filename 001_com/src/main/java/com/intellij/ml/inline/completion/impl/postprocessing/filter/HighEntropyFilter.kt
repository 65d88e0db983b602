/*
 * Rejects proposals that would complete a secret-like token. Runs of Base64 or hex characters are
 * scored by Shannon entropy, and a score above the variant's limit fails the check.
 */
package com.intellij.ml.inline.completion.impl.postprocessing.filter

import com.intellij.ml.inline.completion.impl.RawMLCompletionProposal
import kotlin.math.ln

internal sealed class HighEntropyFilter private constructor(
  private val lastLine: String,
  description: String,
  private val charset: String,
  private val limit: Double,
) : ProposalFilter.Adapter(description) {
  /**
   * Without multiline mode, a token must be bounded by a quote or by the very start or end of the
   * text.
   */
  private val secretRegexp: Regex = Regex("(^|['\"])(?<secret>[$charset]+)($|['\"])")

  override suspend fun checkRaw(proposal: RawMLCompletionProposal): Boolean {
    // Prefixing lastLine lets a token begun before the caret be scored whole. The method returns
    // true, meaning keep, only when no candidate exceeds limit.
    return secretRegexp.findAll(lastLine + proposal.suggestion)
      .mapNotNull(HighEntropyFilterCheckRawClosure2)
      .map(::calculateShannonEntropy)
      .none { it > limit }
  }

  /**
   * Gives bits per character over charset symbols only. For "ab12", four symbols each have p =
   * 0.25, giving 2.0.
   */
  open fun calculateShannonEntropy(str: String): Double {
    if (str.isEmpty()) return 0.0

    val log2 = ln(2.0)
    return charset.sumOf { x ->
      val p = str.count { it == x }.toDouble() / str.length
      if (p > 0) -p * ln(p) / log2 else 0.0
    }
  }

  class Base64(lastLine: String) : HighEntropyFilter(
    lastLine = lastLine,
    description = "Base64 High Entropy String",
    charset = ('a'..'z').plus('A'..'Z').plus('0'..'9').joinToString("") + "+/\\-_=",
    limit = 4.5,
  )

  class Hex(lastLine: String) : HighEntropyFilter(
    lastLine = lastLine,
    description = "Hex High Entropy String",
    charset = "0123456789abcdefABCDEF",
    limit = 3.0,
  ) {
    /**
     * Integer strings of two or more characters get a penalty that shrinks as their length grows.
     */
    override fun calculateShannonEntropy(str: String): Double {
      val entropy = super.calculateShannonEntropy(str)
      // This equals 1.2 / log2(length), so "1234" scores 2.0 - 0.6 = 1.4. The length check keeps
      // ln(1) = 0 out of the divisor.
      val lengthPenalty = if (str.length >= 2 && str.toIntOrNull() != null) 1.2 / ln(str.length.toDouble()) * ln(2.0) else 0.0
      return entropy - lengthPenalty
    }
  }
}
