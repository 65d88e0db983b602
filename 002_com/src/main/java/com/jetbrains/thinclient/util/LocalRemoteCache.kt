/*
 * Presents a typed local cache and a byte-keyed remote cache as one ManagedCache, encoding keys
 * and values for the remote side with DataExternalizer. Construction starts a background job
 * copying remote entries into the local cache. Put and remove stop and wait for that job before
 * writing both caches, so a copied entry cannot overwrite a newer change. Reads try the local
 * cache first, then decode from the remote one.
 */
package com.jetbrains.thinclient.util

import com.intellij.util.io.DataExternalizer
import com.intellij.util.io.cache.ManagedCache
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class LocalRemoteCache<K, V>(
    private val localCache: ManagedCache<K, V>,
    private val remoteCache: ManagedCache<ByteArray, ByteArray>,
    private val keySerializer: DataExternalizer<K>,
    private val valueSerializer: DataExternalizer<V>,
    coroutineScope: CoroutineScope,
) : ManagedCache<K, V> {
    private val fill: Job

    init {
        // Copy the remote entries into the local cache in the background, until the first put or removal.
        fill = coroutineScope.launch {
            remoteCache.entries().collect { (key, value) ->
                localCache.put(keyFromBytes(key), valueFromBytes(value))
            }
        }
    }

    override suspend fun put(key: K, value: V) {
        // Joining, not only cancelling, guarantees no copied entry reaches localCache after this
        // write; once the job has finished, this returns at once.
        fill.cancelAndJoin()
        localCache.put(key, value)
        remoteCache.put(toBytes(key), valueToBytes(value))
    }

    override suspend fun get(key: K): V? {
        // A remote hit is decoded and returned but not written into localCache.
        return localCache.get(key) ?: remoteCache.get(toBytes(key))?.let { valueFromBytes(it) }
    }

    override suspend fun remove(key: K) {
        fill.cancelAndJoin()
        localCache.remove(key)
        remoteCache.remove(toBytes(key))
    }

    override suspend fun entries(): kotlinx.coroutines.flow.Flow<Pair<K, V>> {
        // Only local entries are listed, so remote entries not yet copied, or skipped after
        // cancellation, are missing.
        return localCache.entries()
    }

    private fun toBytes(key: K): ByteArray {
        return getBytes(key, keySerializer)
    }

    private fun keyFromBytes(bytes: ByteArray): K {
        val dataInputStream = DataInputStream(ByteArrayInputStream(bytes))
        return keySerializer.read(dataInputStream)
    }

    private fun valueFromBytes(bytes: ByteArray): V {
        val dataInputStream = DataInputStream(ByteArrayInputStream(bytes))
        return valueSerializer.read(dataInputStream)
    }

    private fun valueToBytes(value: V): ByteArray {
        return getBytes(value, valueSerializer)
    }

    /**
     * Writes into an in-memory buffer, giving the byte form that keyFromBytes and valueFromBytes
     * read back.
     */
    private fun <T> getBytes(data: T, serializer: DataExternalizer<T>): ByteArray {
        val stream = ByteArrayOutputStream()
        serializer.save(DataOutputStream(stream), data)
        return stream.toByteArray()
    }
}
