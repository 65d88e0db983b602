package com.selradex.inspections.fmtstring

import com.selradex.inspections.fmtstring.parser.tokens.GoFmtStringBadPlaceholder
import com.selradex.inspections.fmtstring.parser.tokens.GoFmtStringEscapedPercent
import com.selradex.inspections.fmtstring.parser.tokens.GoFmtStringPlaceholder
import com.selradex.inspections.fmtstring.parser.tokens.GoFmtStringText
import com.selradex.inspections.fmtstring.parser.tokens.GoFmtStringToken
import com.selradex.psi.GoArgumentList
import com.selradex.psi.GoCallExpr
import com.selradex.psi.GoExpression
import com.selradex.psi.GoStringLiteral
import com.intellij.psi.PsiElement
import com.intellij.psi.util.PsiTreeUtil

/** Format strings of the fmt-like functions: their verbs and the operands the verbs take. */
object GoFmtStringUtil {
  /** The operands (0-based) a placeholder takes for its width, precision and verb; null where it takes none. */
  data class Indices(val widthIndex: Int?, val precisionIndex: Int?, val verbIndex: Int)

  class FmtStringAndRestArguments(val fmtString: GoExpression, val restArguments: List<GoExpression>)

  /** A call of a formatting function: its format argument's position, and whether it reads (scans) instead of printing. */
  class FmtFunctionInfo(val callExpression: GoCallExpr, val fmtArgumentIndex: Int, val isScanFunction: Boolean) {
    /** The format argument and the operands after it; null when the call has no argument at the format's position. */
    val fmtStringAndRestArguments: FmtStringAndRestArguments?
      get() {
        val arguments = callExpression.argumentList.expressionList
        if (arguments.size <= fmtArgumentIndex) return null
        return FmtStringAndRestArguments(arguments[fmtArgumentIndex], arguments.subList(fmtArgumentIndex + 1, arguments.size))
      }
  }

  /** The standard library's formatting functions by qualified name, with the format argument's position. */
  private val PRINT_FUNCTIONS = mapOf(
    "fmt.Printf" to 0, "fmt.Sprintf" to 0, "fmt.Errorf" to 0, "fmt.Fprintf" to 1, "fmt.Appendf" to 1,
    "log.Printf" to 0, "log.Fatalf" to 0, "log.Panicf" to 0,
  )
  private val SCAN_FUNCTIONS = mapOf("fmt.Scanf" to 0, "fmt.Sscanf" to 1, "fmt.Fscanf" to 1)

  /** The formatting call whose argument (or argument list) the element is, if the callee is a known formatting function. */
  @JvmStatic
  fun findFormattingFunction(element: PsiElement): FmtFunctionInfo? {
    val argumentList = element as? GoArgumentList ?: element.parent as? GoArgumentList ?: return null
    val call = argumentList.parent as? GoCallExpr ?: return null
    val callee = call.expression.text.filterNot { it.isWhitespace() }
    PRINT_FUNCTIONS[callee]?.let { return FmtFunctionInfo(call, it, false) }
    SCAN_FUNCTIONS[callee]?.let { return FmtFunctionInfo(call, it, true) }
    return null
  }

  /** The tokens of a string literal's value. */
  @JvmStatic
  fun parse(literal: GoStringLiteral): List<GoFmtStringToken> = parse(decode(literal.text))

  /** The tokens of a format string (its value, not its literal). */
  @JvmStatic
  fun parse(format: String): List<GoFmtStringToken> {
    val tokens = ArrayList<GoFmtStringToken>()
    var i = 0
    var textStart = 0
    fun flushText(end: Int) {
      if (end > textStart) tokens += GoFmtStringText(format.substring(textStart, end), textStart, end)
    }
    while (i < format.length) {
      if (format[i] != '%') {
        i++
        continue
      }
      flushText(i)
      val start = i
      i++
      if (i >= format.length) {
        tokens += GoFmtStringEscapedPercent("%", start, i)
        textStart = i
        break
      }
      if (format[i] == '%') {
        tokens += GoFmtStringEscapedPercent("%%", start, i + 1)
        textStart = ++i
        continue
      }
      var bad = false
      fun index(): Int? {
        if (i >= format.length || format[i] != '[') return null
        val close = format.indexOf(']', i)
        val number = if (close < 0) null else format.substring(i + 1, close).toIntOrNull()
        if (number == null) {
          bad = true
          i = if (close < 0) format.length else close + 1
          return null
        }
        i = close + 1
        return number
      }
      val flagsStart = i
      while (i < format.length && format[i] in "#0+- ") i++
      val flags = format.substring(flagsStart, i)
      var widthIndex = index()
      var widthStar = false
      if (i < format.length && format[i] == '*') {
        widthStar = true
        i++
      }
      else {
        while (i < format.length && format[i].isDigit()) i++
      }
      var precisionIndex: Int? = null
      var precisionStar = false
      var verbIndex: Int? = null
      if (!widthStar && widthIndex != null) {
        // an index not followed by a star belongs to the verb
        verbIndex = widthIndex
        widthIndex = null
      }
      if (i < format.length && format[i] == '.') {
        i++
        precisionIndex = index()
        if (i < format.length && format[i] == '*') {
          precisionStar = true
          i++
        }
        else {
          while (i < format.length && format[i].isDigit()) i++
          if (precisionIndex != null) {
            verbIndex = precisionIndex
            precisionIndex = null
          }
        }
      }
      if (verbIndex == null) verbIndex = index()
      if (bad || i >= format.length) {
        tokens += GoFmtStringBadPlaceholder(format.substring(start, i.coerceAtMost(format.length)), start, i.coerceAtMost(format.length))
        textStart = i.coerceAtMost(format.length)
        continue
      }
      val verb = format[i++]
      tokens += GoFmtStringPlaceholder(format.substring(start, i), start, i, flags, widthIndex, widthStar, precisionIndex,
                                       precisionStar, verbIndex, verb)
      textStart = i
    }
    flushText(format.length)
    return tokens
  }

  @JvmStatic
  fun filterPlaceholders(tokens: List<GoFmtStringToken>): List<GoFmtStringPlaceholder> = tokens.filterIsInstance<GoFmtStringPlaceholder>()

  /** Whether the placeholder names argument 0, which does not exist (indices start at 1). */
  @JvmStatic
  fun hasZeroIndices(placeholder: GoFmtStringPlaceholder): Boolean =
    placeholder.widthIndex == 0 || placeholder.precisionIndex == 0 || placeholder.verbIndex == 0

  /**
   * The operands each placeholder takes, as fmt hands them out: one after the other, a star width or precision
   * taking one before the verb, and an explicit index moving the position to it.
   */
  @JvmStatic
  fun operandsIndices(placeholders: List<GoFmtStringPlaceholder>): List<Indices> {
    var next = 0
    return placeholders.map { placeholder ->
      var width: Int? = null
      var precision: Int? = null
      if (placeholder.isWidthStar) {
        placeholder.widthIndex?.let { next = it - 1 }
        width = next++
      }
      if (placeholder.isPrecisionStar) {
        placeholder.precisionIndex?.let { next = it - 1 }
        precision = next++
      }
      placeholder.verbIndex?.let { next = it - 1 }
      Indices(width, precision, next++)
    }
  }

  /** The highest operand any of the placeholders takes, or -1 when there is none. */
  @JvmStatic
  fun maxIndex(indices: List<Indices>): Int =
    indices.maxOfOrNull { listOfNotNull(it.widthIndex, it.precisionIndex, it.verbIndex).max() } ?: -1

  /** The value of a Go string literal's text: a raw string as written, an interpreted one with its escapes decoded. */
  internal fun decode(text: String): String {
    if (text.length >= 2 && text.startsWith("`") && text.endsWith("`")) return text.substring(1, text.length - 1).replace("\r", "")
    if (text.length < 2 || !text.startsWith("\"") || !text.endsWith("\"")) return text
    return buildString { GoStringEscapes.forEachDecoded(text) { value, _, _ -> append(value) } }
  }
}

/** Go's escapes of interpreted string literals: each decoded character with the range of its source in the literal. */
internal object GoStringEscapes {
  fun forEachDecoded(literal: String, consumer: (value: String, sourceStart: Int, sourceEnd: Int) -> Unit) {
    var i = 1
    val end = literal.length - 1
    while (i < end) {
      val c = literal[i]
      if (c != '\\' || i + 1 >= end) {
        consumer(c.toString(), i, i + 1)
        i++
        continue
      }
      val start = i
      val value: String
      when (val e = literal[i + 1]) {
        'a' -> { value = "\u0007"; i += 2 }
        'b' -> { value = "\b"; i += 2 }
        'f' -> { value = "\u000c"; i += 2 }
        'n' -> { value = "\n"; i += 2 }
        'r' -> { value = "\r"; i += 2 }
        't' -> { value = "\t"; i += 2 }
        'v' -> { value = "\u000b"; i += 2 }
        'x' -> { value = hex(literal, i + 2, 2); i += 4 }
        'u' -> { value = hex(literal, i + 2, 4); i += 6 }
        'U' -> { value = hex(literal, i + 2, 8); i += 10 }
        in '0'..'7' -> {
          value = literal.substring(i + 1, (i + 4).coerceAtMost(end)).toIntOrNull(8)?.let { String(Character.toChars(it)) } ?: "\\"
          i += 4
        }
        else -> { value = e.toString(); i += 2 }
      }
      consumer(value, start, i.coerceAtMost(end))
    }
  }

  private fun hex(text: String, from: Int, digits: Int): String =
    text.substring(from, (from + digits).coerceAtMost(text.length)).toIntOrNull(16)
      ?.takeIf { Character.isValidCodePoint(it) }?.let { String(Character.toChars(it)) } ?: "\uFFFD"
}
