package org.jetbrains.completion.full.line.request

/**
 * The token ids a local model reads for one request: the text before the caret, the meta information (the file's
 * name), and the fill-in-the-middle, retrieved and recent-files blocks.
 */
class FullLineCompletionInput(
  val fileContext: IntArray,
  val metaInfo: IntArray,
  val fimContext: IntArray,
  val ragContext: IntArray,
  val recentContext: IntArray,
) {
  companion object {
    val empty: FullLineCompletionInput = FullLineCompletionInput(IntArray(0), IntArray(0), IntArray(0), IntArray(0), IntArray(0))
  }
}
