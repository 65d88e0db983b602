package com.selradex.inspections.tag

import com.selradex.psi.GoTag

/** Reads the entries of a struct field's tag, written by Go's convention as `key:"value" key2:"value2"`. */
object GoTagUtil {
  /** The tag's key and quoted value pairs in order; the value keeps its quotes. Parsing stops at the first malformed entry. */
  @JvmStatic
  fun getEntries(tag: GoTag): List<Pair<String, String>> {
    var text = tag.text.trim()
    if (text.length >= 2 && (text.first() == '`' || text.first() == '"') && text.last() == text.first()) {
      text = text.substring(1, text.length - 1)
    }
    val entries = ArrayList<Pair<String, String>>()
    var i = 0
    while (i < text.length) {
      while (i < text.length && text[i] == ' ') i++
      if (i >= text.length) break
      val keyStart = i
      while (i < text.length && text[i] > ' ' && text[i] != ':' && text[i] != '"' && text[i].code != 0x7f) i++
      if (i == keyStart || i + 1 >= text.length || text[i] != ':' || text[i + 1] != '"') break
      val key = text.substring(keyStart, i)
      i++
      val valueStart = i
      i++
      while (i < text.length && text[i] != '"') {
        if (text[i] == '\\') i++
        i++
      }
      if (i >= text.length) break
      i++
      entries += key to text.substring(valueStart, i)
    }
    return entries
  }
}
