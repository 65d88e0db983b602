package com.selradex.dlv.renderer

import com.selradex.dlv.DlvXValue
import com.selradex.dlv.protocol.DlvApi.Variable
import com.selradex.util.Value
import com.intellij.openapi.diagnostic.logger
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.Promises
import java.math.BigDecimal
import java.math.BigInteger

/** One argument of a replayed fmt.Sprintf call: its value, read from the receiver variable when needed. */
internal interface GoFmtSprintfArgument {
  fun getValue(dlvXValue: DlvXValue, receiver: Variable): Promise<Value<*>?>
}

/** An argument whose value is a constant of the source. */
internal class GoFmtSprintfArgumentStatic(private val value: Value<*>) : GoFmtSprintfArgument {
  override fun getValue(dlvXValue: DlvXValue, receiver: Variable): Promise<Value<*>?> = Promises.resolvedPromise(value)
}

/**
 * Replays fmt.Sprintf(format, arguments...) on the values the debugger read: the verbs of Go's fmt package with their
 * flags, width and precision; a missing or unfit argument is written the way fmt writes it (%!d(MISSING)).
 */
internal class GoFmtSprintfEvaluator(
  private val format: String,
  private val arguments: List<GoFmtSprintfArgument>,
  private val printDiagnostics: Boolean,
) {
  /** How deep the dynamic arguments reach into the receiver's fields. */
  fun getMaxDynamicArgumentAccessorsDepth(): Int =
    arguments.maxOfOrNull { (it as? GoFmtSprintfArgumentDynamic)?.getAccessorsDepth() ?: 0 } ?: 0

  /** The formatted text, or null when an argument's value cannot be read. */
  fun eval(dlvXValue: DlvXValue, receiver: Variable): Promise<String?> {
    val values = arguments.map { it.getValue(dlvXValue, receiver) }
    return Promises.collectResults(values, false).then { results ->
      if (results.any { it == null }) {
        if (printDiagnostics) LOG.info("$format: an argument could not be read from ${receiver.type}")
        null
      }
      else {
        val addresses = arguments.map { (it as? GoFmtSprintfArgumentDynamic)?.getValueAddress(receiver) }
        format(format, results.map { it!!.value }, addresses).also { if (printDiagnostics) LOG.info("$format -> $it") }
      }
    }
  }

  companion object {
    private val LOG = logger<GoFmtSprintfEvaluator>()

    /** Formats the values as fmt.Sprintf does; addresses are those of the arguments for %p (null when unknown). */
    fun format(format: String, values: List<Any?>, addresses: List<BigInteger?> = emptyList()): String {
      val out = StringBuilder()
      var argument = 0
      var i = 0
      while (i < format.length) {
        val c = format[i++]
        if (c != '%') {
          out.append(c)
          continue
        }
        val flags = StringBuilder()
        while (i < format.length && format[i] in "+-# 0") flags.append(format[i++])
        val width = StringBuilder()
        while (i < format.length && format[i].isDigit()) width.append(format[i++])
        var precision: Int? = null
        if (i < format.length && format[i] == '.') {
          i++
          val digits = StringBuilder()
          while (i < format.length && format[i].isDigit()) digits.append(format[i++])
          precision = digits.toString().toIntOrNull() ?: 0
        }
        if (i >= format.length) {
          out.append("%!(NOVERB)")
          break
        }
        val verb = format[i++]
        if (verb == '%') {
          out.append('%')
          continue
        }
        if (argument >= values.size) {
          out.append("%!").append(verb).append("(MISSING)")
          continue
        }
        val value = values[argument]
        val address = addresses.getOrNull(argument)
        argument++
        val text = formatOne(verb, flags.toString(), precision, value, address)
        if (text == null) {
          out.append("%!").append(verb).append('(').append(typeName(value)).append('=').append(formatOne('v', "", null, value, address)).append(')')
          continue
        }
        out.append(pad(text, width.toString().toIntOrNull() ?: 0, flags.toString()))
      }
      if (argument < values.size) {
        out.append("%!(EXTRA ")
        out.append(values.subList(argument, values.size).joinToString(", ") { typeName(it) + "=" + formatOne('v', "", null, it, null) })
        out.append(')')
      }
      return out.toString()
    }

    private fun formatOne(verb: Char, flags: String, precision: Int?, value: Any?, address: BigInteger?): String? {
      val bytes = (value as? Value.ByteArray)?.bytes
      val integer = when (value) {
        is BigInteger -> value
        is Long, is Int, is Short, is Byte -> BigInteger.valueOf((value as Number).toLong())
        is BigDecimal -> runCatching { value.toBigIntegerExact() }.getOrNull()
        else -> null
      }
      val sign = { s: String -> if (integer != null && integer.signum() >= 0 && '+' in flags) "+$s" else s }
      return when (verb) {
        'v' -> when {
          value is Boolean -> value.toString()
          integer != null -> sign(integer.toString())
          value is Double || value is Float || value is BigDecimal -> formatFloat('g', precision, (value as Number).toDouble())
          bytes != null -> bytes.joinToString(" ", "[", "]") { (it.toInt() and 0xff).toString() }
          value == null -> "<nil>"
          else -> value.toString()
        }
        's' -> when {
          bytes != null -> String(bytes, Charsets.UTF_8)
          value is String || value is Char -> value.toString()
          else -> null
        }?.let { if (precision != null && precision < it.length) it.substring(0, precision) else it }
        'q' -> when {
          bytes != null -> quote(String(bytes, Charsets.UTF_8))
          value is String -> quote(value)
          integer != null -> "'" + String(Character.toChars(integer.toInt())) + "'"
          else -> null
        }
        'd' -> integer?.let { sign(it.toString()) }
        'b' -> integer?.toString(2)
        'o', 'O' -> integer?.let { (if (verb == 'O') "0o" else if ('#' in flags) "0" else "") + it.toString(8) }
        'x', 'X' -> when {
          integer != null -> (if ('#' in flags) "0x" else "") + integer.toString(16)
          bytes != null -> bytes.joinToString("") { "%02x".format(it) }
          value is String -> value.toByteArray().joinToString("") { "%02x".format(it) }
          else -> null
        }?.let { if (verb == 'X') it.uppercase() else it }
        'c' -> integer?.let { String(Character.toChars(it.toInt())) }
        't' -> (value as? Boolean)?.toString()
        'e', 'E', 'f', 'F', 'g', 'G' -> when (value) {
          is Double, is Float, is BigDecimal -> sign(formatFloat(verb, precision, (value as Number).toDouble()))
          else -> null
        }
        'p' -> address?.let { "0x" + it.toString(16) }
        else -> null
      }
    }

    private fun formatFloat(verb: Char, precision: Int?, value: Double): String = when (verb.lowercaseChar()) {
      'f' -> "%.${precision ?: 6}f".format(value)
      'e' -> "%.${precision ?: 6}e".format(value).let { if (verb == 'E') it.uppercase() else it }
      else -> if (precision != null) "%.${precision}g".format(value)
              else if (value == Math.rint(value) && Math.abs(value) < 1e21) value.toLong().toString()
              else value.toString()
    }

    private fun quote(text: String): String = buildString {
      append('"')
      for (c in text) {
        when (c) {
          '"' -> append("\\\"")
          '\\' -> append("\\\\")
          '\n' -> append("\\n")
          '\t' -> append("\\t")
          '\r' -> append("\\r")
          else -> if (c < ' ') append("\\x%02x".format(c.code)) else append(c)
        }
      }
      append('"')
    }

    private fun pad(text: String, width: Int, flags: String): String = when {
      text.length >= width -> text
      '-' in flags -> text.padEnd(width)
      '0' in flags && text.firstOrNull()?.let { it.isDigit() || it == '-' || it == '+' } == true -> {
        val signed = text[0] == '-' || text[0] == '+'
        if (signed) text[0] + text.substring(1).padStart(width - 1, '0') else text.padStart(width, '0')
      }
      else -> text.padStart(width)
    }

    private fun typeName(value: Any?): String = when (value) {
      is String -> "string"
      is Boolean -> "bool"
      is Value.ByteArray -> "[]uint8"
      is Double, is Float, is BigDecimal -> "float64"
      null -> "<nil>"
      else -> "int"
    }
  }
}
