/*
 * Caches ML inline completion proposals in two per-editor caches, one for raw and one for analyzed
 * proposals, each holding up to 30 entries for five minutes. A lookup can reuse an entry stored at
 * an earlier offset by trimming the part of the suggestion the user has since typed. The analyzed
 * lookup also requires the same line suffix and postfix hash, and matched symbols that survive the
 * trim. invalidate and dispose clear both caches, and each instance registers itself with the
 * controller when it is built.
 */
package com.intellij.ml.inline.completion.impl.cache

import com.intellij.ml.inline.completion.impl.AnalyzedMLCompletionProposal
import com.intellij.ml.inline.completion.impl.MLCompletionProposalsDetails
import com.intellij.ml.inline.completion.impl.RawMLCompletionProposal
import com.intellij.openapi.Disposable
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
abstract class MLInlineCompletionCache : Disposable {
  companion object {
    private val CACHE_TTL = 5.toDuration(DurationUnit.MINUTES)
    private const val CACHE_CAPACITY: Long = 30L
  }

  private val rawCache: LightweightEditorCache<RawMLCompletionProposal> = LightweightEditorCache(CACHE_CAPACITY, CACHE_TTL)
  private val analyzedCache: LightweightEditorCache<AnalyzedMLCompletionProposal> = LightweightEditorCache(CACHE_CAPACITY, CACHE_TTL)

  init {
    // This runs after both cache fields are initialized, because property initializers and init
    // blocks run in declaration order.
    MLInlineCompletionCacheController.register(this)
  }

  val rawCacheItems: List<Pair<LightweightCacheKey, RawMLCompletionProposal>>
    get() = rawCache.getItems()

  val analyzedCacheItems: List<Pair<LightweightCacheKey, AnalyzedMLCompletionProposal>>
    get() = analyzedCache.getItems()

  fun cacheRaw(key: LightweightCacheKey, proposal: RawMLCompletionProposal) {
    rawCache.put(key, proposal)
  }

  /**
   * For example, an entry stored at offset 10 with suggestion "foo(bar)" and looked up at offset
   * 12 trims "fo". Entries that trimPrefix rejects are dropped, and so are entries whose remaining
   * suggestion is empty.
   */
  fun getCachedRaw(key: LightweightCacheKey): List<RawMLCompletionProposal> {
    return rawCache.getMatching(key)
      .mapNotNull { (cacheKey, proposal) ->
        val prefixToTrim = proposal.suggestion.substring(0, key.offset - cacheKey.offset)
        val source = proposal.trimPrefix(prefixToTrim) ?: return@mapNotNull null
        RawMLCompletionProposal(source.suggestion, source.score, source.details.clone(true)).also {
          // The copy records how many characters were trimmed; the stored entry is not modified.
          it.details.set(MLCompletionProposalsDetails.CACHED_TRIMMED_PREFIX_LENGTH, prefixToTrim.length)
        }
      }
      .filter { it.suggestion.isNotEmpty() }
  }

  fun cacheAnalyzed(key: LightweightCacheKey, proposal: AnalyzedMLCompletionProposal) {
    analyzedCache.put(key, proposal)
  }

  /**
   * An exact key hit is returned untrimmed. Otherwise the first matching entry that passes
   * canBeUsedForAnalyzedCache and is still non-empty after trimming is returned.
   */
  fun getAnalyzed(key: LightweightCacheKey): AnalyzedMLCompletionProposal? {
    analyzedCache.getExact(key)?.let { return it }

    return analyzedCache.getMatching(key)
      .firstNotNullOfOrNull { (cacheKey, proposal) ->
        if (!canBeUsedForAnalyzedCache(key, cacheKey, proposal)) return@firstNotNullOfOrNull null

        val prefixToTrim = proposal.suggestion.substring(0, key.offset - cacheKey.offset)
        val source = proposal.trimPrefix(prefixToTrim) ?: return@firstNotNullOfOrNull null
        source.takeUnless { it.isEmpty() }
      }
  }

  fun invalidate() {
    rawCache.clear()
    analyzedCache.clear()
  }

  /**
   * For example, with matched indices [3, 4], an offset difference of 2 is accepted and a
   * difference of 4 is rejected, because index 3 is less than 4.
   */
  private fun canBeUsedForAnalyzedCache(currentKey: LightweightCacheKey, cachedKey: LightweightCacheKey, cachedProposal: AnalyzedMLCompletionProposal): Boolean {
    if (currentKey.lineSuffix != cachedKey.lineSuffix) return false
    if (currentKey.postfixHash != cachedKey.postfixHash) return false
    val prefixDifference = currentKey.offset - cachedKey.offset
    val indices = cachedProposal.details.get(MLCompletionProposalsDetails.MATCHED_SYMBOLS_INDICES)

    // matched symbols must not fall into the part of the suggestion that is trimmed off
    if (indices != null && !indices.all { it >= prefixDifference }) return false
    return true
  }

  /**
   * A suggestion counts as empty when it is no longer than its count of matched symbol indices;
   * for example, "ab" with two indices is empty.
   */
  private fun AnalyzedMLCompletionProposal.isEmpty(): Boolean {
    if (suggestion.isEmpty()) return true
    val matchedSymbolsSize = details.get(MLCompletionProposalsDetails.MATCHED_SYMBOLS_INDICES)?.size ?: 0
    return suggestion.length <= matchedSymbolsSize
  }

  override fun dispose() {
    invalidate()
  }
}
