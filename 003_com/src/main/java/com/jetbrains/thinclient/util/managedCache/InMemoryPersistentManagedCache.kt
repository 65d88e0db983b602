/*
 * Caches values in memory and empties them whenever the platform reports low memory. All map
 * access, including the background clear launched in the given scope, runs under one mutex, so
 * clears never interleave with puts or gets.
 */
package com.jetbrains.thinclient.util.managedCache

import com.intellij.openapi.util.LowMemoryWatcher
import com.intellij.util.io.cache.ManagedCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * In-memory [ManagedCache] backed by an LRU map. Low-memory notifications are turned into
 * debounced clear requests.
 */
internal class InMemoryPersistentManagedCache<K : Any, V : Any>(scope: CoroutineScope) : ManagedCache<K, V> {
  private val map = LRUCache<K, V>()
  private val lock = Mutex()
  /**
   * One buffered slot that drops the oldest value means tryEmit always succeeds and pending
   * signals collapse into one.
   */
  private val clearRequests = MutableSharedFlow<Unit>(1, 0, BufferOverflow.DROP_OLDEST)

  init {
    val lowMemoryWatcher = LowMemoryWatcher.register { clearRequests.tryEmit(Unit) }
    scope.launch {
      // Signals less than 100 ms apart produce a single clear after the last one.
      clearRequests.debounce(100)
        .collectLatest { lock.withLock { map.clear() } }
    }
    scope.coroutineContext.job.invokeOnCompletion { lowMemoryWatcher.stop() }
  }

  override suspend fun put(key: K, value: V) {
    lock.withLock { map[key] = value }
  }

  override suspend fun get(key: K): V? {
    return lock.withLock { map[key] }
  }

  override suspend fun remove(key: K) {
    lock.withLock { map.remove(key) }
  }

  override suspend fun entries(): Flow<Pair<K, V>> {
    // The snapshot is taken under the lock, so later changes don't reach the returned flow.
    val entries = lock.withLock { map.entries.map { it.key to it.value } }
    return entries.asFlow()
  }
}
