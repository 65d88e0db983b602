/*
 * Keeps key-value pairs only in memory, in a map guarded by a coroutine mutex that put, get,
 * remove and entries each take. Low memory notifications feed a shared flow, which a coroutine
 * launched in the given scope debounces and passes to a collector. The watcher is stopped when the
 * scope's job completes.
 */
package com.jetbrains.thinclient.util.managedCache

import com.intellij.openapi.util.LowMemoryWatcher
import com.intellij.util.io.cache.ManagedCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

// Cache implementation which only stores values in memory.
@OptIn(FlowPreview::class) // for debounce
internal class InMemoryPersistentManagedCache<K, V>(scope: CoroutineScope) : ManagedCache<K, V> {
  internal val map: LRUCache<K, V> = LRUCache<K, V>()
  internal val lock: Mutex = Mutex()
  /**
   * With replay 1 and DROP_OLDEST, tryEmit never suspends or fails, so a burst of notifications
   * collapses into one pending request.
   */
  private val clearRequests : MutableSharedFlow<Unit> = MutableSharedFlow<Unit>(
    replay = 1,
    onBufferOverflow = BufferOverflow.DROP_OLDEST
  )

  // Low memory notifications are debounced before the cache is asked to shrink.
  init {
    val watcher = LowMemoryWatcher.register { clearRequests.tryEmit(Unit) }
    scope.launch {
      // A request passes only after 100 ms without a newer one, and collectLatest cancels any
      // handling still running when the next request arrives.
      clearRequests.debounce { 100L }.collectLatest(InMemoryPersistentManagedCacheClosure1x2(this@InMemoryPersistentManagedCache))
    }
    scope.coroutineContext.job.invokeOnCompletion { watcher.stop() }
  }

  override suspend fun put(key: K, value: V) {
    this.lock.withLock(null, { this.map[key] = value })
  }

  override suspend fun get(key: K): V? {
    return this@InMemoryPersistentManagedCache.lock.withLock<V?>(null, { this@InMemoryPersistentManagedCache.map[key] })
  }

  override suspend fun remove(key: K) {
    this@InMemoryPersistentManagedCache.lock.withLock(null, { this@InMemoryPersistentManagedCache.map.remove(key) })
  }

  override suspend fun entries(): Flow<Pair<K, V>> {
    // The pairs are copied while the lock is held, so collecting the returned flow does not hold
    // the mutex and does not see later changes.
    val entries: List<Pair<K, V>> = this@InMemoryPersistentManagedCache.lock.withLock<List<Pair<K, V>>>(
      null,
      { this@InMemoryPersistentManagedCache.map.entries.map { it.key to it.value } })
    return entries.asFlow()
  }
}
