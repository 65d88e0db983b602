package org.jetbrains.completion.full.line.tokenizer

/**
 * Turns text into the token ids a local model reads and back.
 */
interface Tokenizer {
  val vocabSize: Int

  fun encode(text: String): IntArray

  fun decode(ids: IntArray): String

  /** The ids of the tokens whose text contains [fragment]. */
  fun idsContaining(fragment: String): Set<Int>
}
