package com.jetbrains.thinclient.util.managedCache

/** A map that keeps at most [maxSize] entries, dropping the least recently used one first. */
internal class LRUCache<K, V>(private val maxSize: Int = DEFAULT_MAX_SIZE) : LinkedHashMap<K, V>(16, 0.75f, true) {
  override fun removeEldestEntry(eldest: MutableMap.MutableEntry<K, V>?): Boolean = size > maxSize

  companion object {
    const val DEFAULT_MAX_SIZE: Int = 1024
  }
}
