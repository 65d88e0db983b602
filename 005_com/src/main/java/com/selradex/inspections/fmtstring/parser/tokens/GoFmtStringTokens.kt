package com.selradex.inspections.fmtstring.parser.tokens

/** A piece of a format string; start and end are offsets in the string's value (escapes decoded, no quotes). */
sealed class GoFmtStringToken(private val text: String, val start: Int, val end: Int) {
  fun getText(): String = text

  override fun toString(): String = "${javaClass.simpleName}($text)"
}

/** Text printed as it is. */
class GoFmtStringText(text: String, start: Int, end: Int) : GoFmtStringToken(text, start, end)

/** `%%`, printed as one percent sign; also a lone `%` at the end of the string, which prints as `%!(NOVERB)`. */
class GoFmtStringEscapedPercent(text: String, start: Int, end: Int) : GoFmtStringToken(text, start, end)

/** A `%` whose argument index is not closed or is no number: its verb cannot be told. */
class GoFmtStringBadPlaceholder(text: String, start: Int, end: Int) : GoFmtStringToken(text, start, end)

/**
 * A verb with its flags, width and precision. Each argument index is the one written in brackets (1-based) before
 * the width, before the precision and before the verb, or null; a star width or precision takes an operand.
 */
class GoFmtStringPlaceholder(
  text: String, start: Int, end: Int,
  val flags: String,
  val widthIndex: Int?,
  val isWidthStar: Boolean,
  val precisionIndex: Int?,
  val isPrecisionStar: Boolean,
  val verbIndex: Int?,
  val verb: Char,
) : GoFmtStringToken(text, start, end)
