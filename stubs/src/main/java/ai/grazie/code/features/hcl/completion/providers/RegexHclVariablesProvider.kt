/** Code engine library stand-in: finds the `variable` and `locals` blocks of HCL files. */
package ai.grazie.code.features.hcl.completion.providers

import ai.grazie.code.features.common.completion.context.strategy.DocumentProvider

interface HclVariablesProvider<P> {
  fun declarations(path: P): List<String>
}

/** Finds the blocks by their opening line and their balanced braces. */
class RegexHclVariablesProvider<P>(private val documentProvider: DocumentProvider<P>) : HclVariablesProvider<P> {
  private val start = Regex("""(?m)^\s*(variable\s+"[^"]*"|locals)\s*\{""")

  override fun declarations(path: P): List<String> {
    val text = documentProvider.text(path) ?: return emptyList()
    return start.findAll(text).map { match ->
      var depth = 0
      var end = match.range.last
      while (end < text.length) {
        when (text[end]) {
          '{' -> depth++
          '}' -> if (--depth == 0) break
        }
        end++
      }
      text.substring(match.range.first, minOf(end + 1, text.length)).trim()
    }.toList()
  }
}
