package com.intellij.ml.inline.completion.utils

/**
 * A piece of a streamed answer, as parts of text that each know whether they are new in this piece ([State.BORN]) or
 * continue what came before.
 */
class StreamingParts(val stringParts: List<Part>) {
  enum class State { BORN, CONTINUED }

  data class Part(val text: String, val state: State)

  val text: String get() = stringParts.joinToString("") { it.text }

  /** The same parts with [prefix] at the start of the first. */
  fun prepend(prefix: String): StreamingParts =
    if (stringParts.isEmpty()) StreamingParts(listOf(Part(prefix, State.BORN)))
    else StreamingParts(listOf(stringParts[0].copy(text = prefix + stringParts[0].text)) + stringParts.drop(1))

  fun mapStrings(transform: (String) -> String): StreamingParts = StreamingParts(stringParts.map { it.copy(text = transform(it.text)) })

  companion object {
    /** A new piece of text. */
    fun born(text: String): StreamingParts = StreamingParts(listOf(Part(text, State.BORN)))
  }
}
