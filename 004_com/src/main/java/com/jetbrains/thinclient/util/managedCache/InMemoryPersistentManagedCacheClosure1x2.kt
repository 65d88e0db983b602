package com.jetbrains.thinclient.util.managedCache

import kotlinx.coroutines.sync.withLock

internal class InMemoryPersistentManagedCacheClosure1x2<K, V>(
    private val cache: InMemoryPersistentManagedCache<K, V>
) : suspend (Unit) -> Unit {
    // Drops every cached entry while holding the cache lock.
    override suspend fun invoke(p1: Unit) {
        cache.lock.withLock { cache.map.clear() }
    }
}
