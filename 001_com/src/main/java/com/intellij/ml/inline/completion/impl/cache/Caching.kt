package com.intellij.ml.inline.completion.impl.cache

import com.github.benmanes.caffeine.cache.Cache
import com.github.benmanes.caffeine.cache.Caffeine
import com.github.benmanes.caffeine.cache.RemovalListener
import java.time.Duration

internal object Caching {
  /** A cache of at most capacity entries, each dropped ttlMinutes after it was written (0 keeps none). */
  fun <K : Any, V : Any> default(capacity: Long, ttlMinutes: Long, removalListener: RemovalListener<K, V>): Cache<K, V> =
    Caffeine.newBuilder()
      .maximumSize(capacity)
      .expireAfterWrite(Duration.ofMinutes(ttlMinutes))
      .executor(Runnable::run)
      .removalListener(removalListener)
      .build()
}
