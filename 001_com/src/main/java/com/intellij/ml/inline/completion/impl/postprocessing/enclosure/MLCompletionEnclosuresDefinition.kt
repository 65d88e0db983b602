package com.intellij.ml.inline.completion.impl.postprocessing.enclosure

import org.jetbrains.annotations.ApiStatus

/** The paired enclosures of a language: each opening text with its closing text; quotes open and close alike. */
@ApiStatus.Internal
open class MLCompletionEnclosuresDefinition(val pairs: Map<String, String>, val quotes: Set<String>) {
  private val closers: Map<String, String> = pairs.entries.associate { (open, close) -> close to open }

  fun isEnclosure(c: Char): Boolean = isEnclosure(c.toString())

  fun isEnclosure(text: String): Boolean = text in pairs || text in closers || text in quotes

  fun isQuote(text: String): Boolean = text in quotes

  /** A character that opens and closes string literals. */
  fun isStringMarker(c: Char): Boolean = c.toString() in quotes

  /** True for an opening bracket; a quote counts as opening. */
  fun isOpen(text: String): Boolean = text in pairs || text in quotes

  fun isClose(text: String): Boolean = text in closers

  fun closingOf(open: String): String? = pairs[open] ?: open.takeIf { it in quotes }

  fun openingOf(close: String): String? = closers[close]

  companion object {
    @JvmField
    val DEFAULT: MLCompletionEnclosuresDefinition = MLCompletionEnclosuresDefinition(
      mapOf("(" to ")", "[" to "]", "{" to "}"),
      setOf("\"", "'", "`"),
    )
  }
}
