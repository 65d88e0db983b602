package org.jetbrains.completion.full.line.local.tokenizer

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive
import org.jetbrains.completion.full.line.tokenizer.Tokenizer
import java.io.File

/**
 * A byte-level tokenizer with a vocabulary of longer tokens: ids 0 to 255 are the bytes of UTF-8 text, and the
 * vocabulary's tokens follow them. Text is encoded by taking, at each point, the longest vocabulary token that matches,
 * else the next byte.
 */
class FullLineTokenizer(private val vocabulary: List<String>) : Tokenizer {
  private val bytesOf: List<ByteArray> = vocabulary.map { it.toByteArray(Charsets.UTF_8) }
  private val idsByFirstByte: Map<Byte, List<Int>> = bytesOf.indices
    .filter { bytesOf[it].isNotEmpty() }
    .groupBy { bytesOf[it][0] }
    .mapValues { (_, ids) -> ids.sortedByDescending { bytesOf[it].size } }

  override val vocabSize: Int get() = BYTE_TOKENS + vocabulary.size

  override fun encode(text: String): IntArray {
    val bytes = text.toByteArray(Charsets.UTF_8)
    val result = ArrayList<Int>(bytes.size)
    var i = 0
    while (i < bytes.size) {
      val match = idsByFirstByte[bytes[i]]?.firstOrNull { startsWith(bytes, i, bytesOf[it]) }
      if (match != null) {
        result += BYTE_TOKENS + match
        i += bytesOf[match].size
      }
      else {
        result += bytes[i].toInt() and 0xFF
        i++
      }
    }
    return result.toIntArray()
  }

  override fun decode(ids: IntArray): String {
    val out = java.io.ByteArrayOutputStream()
    for (id in ids) {
      if (id < BYTE_TOKENS) out.write(id) else out.write(bytesOf[id - BYTE_TOKENS])
    }
    return out.toString(Charsets.UTF_8)
  }

  override fun idsContaining(fragment: String): Set<Int> {
    val result = vocabulary.indices.filter { fragment in vocabulary[it] }.map { BYTE_TOKENS + it }.toMutableSet()
    val bytes = fragment.toByteArray(Charsets.UTF_8)
    if (bytes.size == 1) result += bytes[0].toInt() and 0xFF
    return result
  }

  private fun startsWith(bytes: ByteArray, from: Int, token: ByteArray): Boolean =
    from + token.size <= bytes.size && token.indices.all { bytes[from + it] == token[it] }

  companion object {
    private const val BYTE_TOKENS = 256

    /** Reads a vocabulary file: a JSON array of the tokens' texts. */
    fun load(file: File): FullLineTokenizer =
      FullLineTokenizer(Json.parseToJsonElement(file.readText()).jsonArray.map { it.jsonPrimitive.content })
  }
}
