package com.selradex.index

import com.intellij.util.indexing.DataIndexer
import com.intellij.util.indexing.FileBasedIndex
import com.intellij.util.indexing.FileBasedIndexExtension
import com.intellij.util.indexing.FileContent
import com.intellij.util.indexing.ID

/**
 * The import path to alias index: each import path a Go file imports, with the name it is imported under (the
 * empty string when it has none). It reads the imports after the package clause, in the forms `import "p"`,
 * `import a "p"` and `import ( ... )`.
 */
class GoImportPathToAliasIndexer : FileBasedIndexExtension<String?, String?>() {
  override fun getName(): ID<String?, String?> = ID.create("go.import.path.to.alias")

  override fun getInputFilter(): FileBasedIndex.InputFilter = FileBasedIndex.InputFilter { it.extension == "go" }

  override fun getIndexer(): DataIndexer<String?, String?, FileContent> = DataIndexer { content -> imports(content.contentAsText) }

  companion object {
    /** The file's import paths with their aliases, in the order written. */
    fun imports(text: CharSequence): Map<String?, String?> {
      val tokens = Tokens(text)
      val result = LinkedHashMap<String?, String?>()
      if (tokens.next() != "package" || tokens.next() == null) return result
      if (tokens.peek() == ";") tokens.next()
      while (tokens.peek() == "import") {
        tokens.next()
        if (tokens.peek() == "(") {
          tokens.next()
          while (true) {
            val token = tokens.peek() ?: return result
            if (token == ")") { tokens.next(); break }
            if (token == ";") { tokens.next(); continue }
            if (!spec(tokens, result)) return result
          }
        }
        else if (!spec(tokens, result)) return result
        if (tokens.peek() == ";") tokens.next()
      }
      return result
    }

    private fun spec(tokens: Tokens, result: MutableMap<String?, String?>): Boolean {
      var token = tokens.next() ?: return false
      var alias = ""
      if (!isString(token)) {
        alias = token
        token = tokens.next() ?: return false
        if (!isString(token)) return false
      }
      result.putIfAbsent(token.substring(1, token.length - 1), alias)
      return true
    }

    private fun isString(token: String) = token.length >= 2 && (token[0] == '"' || token[0] == '`')
  }

  /** Go's tokens as far as imports need them: names, strings, parentheses and (written or implied) semicolons. */
  private class Tokens(private val text: CharSequence) {
    private var offset = 0
    private var peeked: String? = null
    private var last: String? = null

    fun peek(): String? {
      if (peeked == null) peeked = read()
      return peeked
    }

    fun next(): String? = peek().also { peeked = null; last = it }

    private fun read(): String? {
      while (offset < text.length) {
        val c = text[offset]
        when {
          c == '\n' -> {
            offset++
            // Go puts a semicolon after a line that ends with a name, a string or a closing parenthesis.
            val previous = last
            if (previous != null && previous != ";" && previous != "(" && previous != "import" && previous != "package") return ";"
          }
          c.isWhitespace() -> offset++
          text.startsWith("//", offset) -> while (offset < text.length && text[offset] != '\n') offset++
          text.startsWith("/*", offset) -> {
            val end = text.indexOf("*/", offset + 2)
            offset = if (end < 0) text.length else end + 2
          }
          c == '"' || c == '`' -> {
            val start = offset++
            while (offset < text.length && text[offset] != c && (c == '`' || text[offset] != '\n')) {
              if (c == '"' && text[offset] == '\\') offset++
              offset++
            }
            offset = minOf(offset + 1, text.length)
            return text.substring(start, offset)
          }
          c.isLetterOrDigit() || c == '_' -> {
            val start = offset
            while (offset < text.length && (text[offset].isLetterOrDigit() || text[offset] == '_')) offset++
            return text.substring(start, offset)
          }
          else -> {
            offset++
            return c.toString()
          }
        }
      }
      return null
    }

    private fun CharSequence.startsWith(prefix: String, at: Int) = regionMatches(at, prefix, 0, prefix.length)
  }
}
