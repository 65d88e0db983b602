/**
 * Model stand-in: the "model" behind the cloud and local completion stand-ins. It has no weights; it answers
 * only from the text it receives, continuing the typed line with a matching line or identifier found in that text.
 */
package standin

object Completer {
  private val IDENTIFIER = Regex("[A-Za-z_][A-Za-z0-9_]*")

  /** The text to insert at the caret between [prefix] and [suffix], given other files' [context]; empty when nothing fits. */
  fun completeFim(prefix: String, suffix: String, context: List<String> = emptyList(), multiline: Boolean = false): String {
    val lineStart = prefix.substringAfterLast('\n')
    val typed = lineStart.trimStart()
    val before = prefix.substring(0, prefix.length - lineStart.length).lines().filter { it.isNotBlank() }
    val sources = before.asReversed() + context.flatMap { it.lines() } + suffix.lines()
    val suffixLine = suffix.substringBefore('\n')
    val completion = if (typed.isNotEmpty()) {
      continueLine(typed, sources) ?: completeIdentifier(lineStart, prefix + "\n" + suffix + "\n" + context.joinToString("\n"))
    }
    else {
      nextLineAfter(before, sources)
    } ?: return ""
    var result = completion.removeSuffix(suffixLine.trim()).trimEnd().ifEmpty { completion }
    if (multiline && typed.isEmpty()) result = result.substringBefore('\n')
    return result
  }

  /** Answers a chat: the line the user typed, completed from the other lines of the messages. */
  fun completeChat(messages: List<String>): String {
    val text = messages.joinToString("\n")
    val last = messages.lastOrNull().orEmpty()
    val marked = markedTypedText(last)
    val typed = marked ?: last.trimEnd().substringAfterLast('\n').trim().takeUnless { it.startsWith("```") }.orEmpty()
    val lines = text.lines().map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("```") }
    if (typed.isNotEmpty()) {
      // Asked for the typed text's whole line, the answer repeats it; else it continues it.
      val whole = lines.firstOrNull { it.startsWith(typed) && it.length > typed.length && !it.contains("<caret>") }
        ?: completeIdentifier(typed, text)?.let { typed + it }
        ?: typed
      return if (marked != null) whole else whole.removePrefix(typed)
    }
    val suspended = lines.firstOrNull { '→' in it }?.substringBefore('→') ?: lines.lastOrNull().orEmpty()
    return IDENTIFIER.findAll(suspended).lastOrNull()?.value ?: suspended
  }

  /** The text the user typed, where the message says so. */
  private fun markedTypedText(message: String): String? {
    Regex("typed: `([^`]*)<caret>").find(message)?.let { return it.groupValues[1] }
    Regex("started typing:\\s*\\n(.*)").find(message)?.let { return it.groupValues[1].trim() }
    return null
  }

  private fun continueLine(typed: String, sources: List<String>): String? =
    sources.map { it.trimStart() }.firstOrNull { it.startsWith(typed) && it.length > typed.length }?.substring(typed.length)

  private fun nextLineAfter(before: List<String>, sources: List<String>): String? {
    val last = before.lastOrNull()?.trim() ?: return null
    val ordered = sources.asReversed()
    for (i in ordered.indices.reversed()) {
      if (i + 1 < ordered.size && ordered[i].trim() == last && ordered[i + 1].trim().isNotEmpty() && i + 1 < ordered.size - 1) {
        return ordered[i + 1].trim()
      }
    }
    return null
  }

  private fun completeIdentifier(lineStart: String, text: String): String? {
    val fragment = IDENTIFIER.find(lineStart.reversed())?.takeIf { it.range.first == 0 }?.value?.reversed() ?: return null
    return IDENTIFIER.findAll(text).map { it.value }.filter { it.startsWith(fragment) && it.length > fragment.length }
      .groupingBy { it }.eachCount().maxByOrNull { it.value }?.key?.substring(fragment.length)
  }

  /** Continues a token sequence with what followed the longest earlier repeat of its end; up to [count] variants. */
  fun continueTokens(context: IntArray, maxTokens: Int, stopTokens: Set<Int>, count: Int): List<IntArray> {
    val variants = LinkedHashSet<List<Int>>()
    for (length in minOf(8, context.size) downTo 1) {
      val tail = context.copyOfRange(context.size - length, context.size)
      for (end in context.size - 1 downTo length) {
        if (variants.size >= count) break
        if (!(0 until length).all { context[end - length + it] == tail[it] }) continue
        val continuation = mutableListOf<Int>()
        var i = end
        while (i < context.size && continuation.size < maxTokens && context[i] !in stopTokens) continuation += context[i++]
        if (continuation.isNotEmpty()) variants += continuation
      }
      if (variants.isNotEmpty()) break
    }
    return variants.map { it.toIntArray() }
  }
}
