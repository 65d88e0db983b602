package com.intellij.ml.inline.completion.impl.logs.mlApi

/**
 * The model's tokens of a proposal with their log probabilities: per token, normalized, cumulative (hypothesis
 * scores), and the entropies of the distributions they were drawn from.
 */
class TokensInfo(
  val text: String,
  val tokens: List<String>,
  val probabilities: DoubleArray,
  val normalizedProbabilities: DoubleArray?,
  val hypothesesTokenScores: DoubleArray?,
  val hypothesesNormalizedTokenScores: DoubleArray?,
  val tokenEntropies: DoubleArray?,
) {
  /**
   * The tokens that make up the given text, which the proposal text may have been cut or extended to: tokens past
   * the text's end are dropped. With dropBackBySpaces, trailing tokens that are only whitespace are dropped too.
   * Null when the tokens do not spell the text's start.
   */
  fun adjustToText(newText: String, dropBackBySpaces: Boolean = false): TokensInfo? {
    var length = 0
    var count = 0
    while (count < tokens.size && length < newText.length) {
      val token = tokens[count]
      if (!newText.startsWith(token, length) && !(length + token.length > newText.length && token.startsWith(newText.substring(length)))) return null
      length += token.length
      count++
    }
    if (length < newText.length) return null
    if (dropBackBySpaces) while (count > 1 && tokens[count - 1].isBlank()) count--
    fun DoubleArray?.cut() = this?.copyOfRange(0, count)
    return TokensInfo(newText, tokens.subList(0, count), probabilities.copyOfRange(0, count), normalizedProbabilities.cut(),
                      hypothesesTokenScores.cut(), hypothesesNormalizedTokenScores.cut(), tokenEntropies.cut())
  }
}
