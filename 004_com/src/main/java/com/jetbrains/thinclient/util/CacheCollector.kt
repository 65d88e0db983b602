package com.jetbrains.thinclient.util

import kotlinx.coroutines.flow.FlowCollector

class CacheCollector<K : Any, V>(private val cache: LocalRemoteCache<K, V>) : FlowCollector<Pair<ByteArray, ByteArray>> {
    // Copies an incoming entry into the local cache unless the key is already present there.
    override suspend fun emit(value: Pair<ByteArray, ByteArray>) {
        val (keyBytes, valueBytes) = value
        val key = cache.keyFromBytes(keyBytes)
        val valueFromCache = cache.valueFromBytes(valueBytes)
        val existing = cache.localCache.get(key)

        if (existing == null) {
            cache.localCache.put(key, valueFromCache)
        }
    }
}
