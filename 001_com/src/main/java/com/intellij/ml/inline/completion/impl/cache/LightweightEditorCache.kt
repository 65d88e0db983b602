/*
 * Keeps completion proposals in a Caffeine cache keyed by LightweightCacheKey, each wrapped with
 * its insertion time. Lookups use either exact key equality or a scan of all entries through
 * LightweightCacheKey.matches. Puts, clears and removal callbacks each notify the controller
 * dispatcher's listeners.
 */
package com.intellij.ml.inline.completion.impl.cache

import com.github.benmanes.caffeine.cache.Cache
import com.github.benmanes.caffeine.cache.RemovalCause
import com.github.benmanes.caffeine.cache.RemovalListener
import com.intellij.ml.inline.completion.impl.MLCompletionProposal

import org.jetbrains.annotations.ApiStatus
import kotlin.time.Duration

@ApiStatus.Internal
class LightweightEditorCache<V>(
  capacity: Long,
  ttl: Duration
) where V : MLCompletionProposal {
  inner class StoredValue(val value: V, val timestamp: Long)

  /**
   * The TTL is passed as whole minutes, so 90 seconds becomes 1.
   */
  private val cache: Cache<LightweightCacheKey, StoredValue> = Caching.default(capacity, ttl.inWholeMinutes, CaffeineRemovalListener())

  fun getExact(key: LightweightCacheKey): V? = cache.getIfPresent(key)?.value

  /**
   * Scans every entry; the given key is the current position, each stored key is tested with its
   * own suggestion text.
   */
  fun getMatching(key: LightweightCacheKey): Map<LightweightCacheKey, V> = cache.asMap().filter { (otherKey, value) ->
    key.matches(otherKey, value.value.suggestion)
  }.mapValues { it.value.value }

  fun put(key: LightweightCacheKey, value: V) {
    // Wall-clock time stored here only drives the ordering in getItems.
    cache.put(key, StoredValue(value, System.currentTimeMillis()))
    MLInlineCompletionCacheController.dispatcher.multicaster.onChange()
  }

  private inner class CaffeineRemovalListener : RemovalListener<LightweightCacheKey, StoredValue> {
    override fun onRemoval(key: LightweightCacheKey?, value: StoredValue?, cause: RemovalCause) {
      // Notifies for any removal cause reported by the cache.
      MLInlineCompletionCacheController.dispatcher.multicaster.onChange()
    }
  }

  fun clear() {
    cache.invalidateAll()
    MLInlineCompletionCacheController.dispatcher.multicaster.onChange()
  }

  fun getItems(): List<Pair<LightweightCacheKey, V>> {
    // Returns a copied snapshot, newest entries first.
    return cache.asMap().toList().sortedByDescending { it.second.timestamp }.map { it.first to it.second.value }
  }
}
