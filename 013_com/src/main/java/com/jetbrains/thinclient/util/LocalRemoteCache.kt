/*
 * Layers a typed local cache over a byte-array remote cache, converting keys and values with the
 * given externalizers. Construction starts a background collection of remote entries, which put
 * and remove cancel and await before writing local then remote. Reads try local first, then decode
 * remote bytes; entries lists only the local cache.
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
  internal val localCache: ManagedCache<K, V>,
  private val remoteCache: ManagedCache<ByteArray, ByteArray>,
  private val keySerializer: DataExternalizer<K>,
  private val valueSerializer: DataExternalizer<V>,
  coroutineScope: CoroutineScope
) : ManagedCache<K, V> {

  /**
   * Started once in init; after the first put or remove it stays cancelled for the rest of this
   * object's life.
   */
  private val fill: Job

  init {
    // Collects the remote cache's entries in the background, until the first put or removal.
    fill = coroutineScope.launch {
      remoteCache.entries().collect(LocalRemoteCacheClosure1x1(this@LocalRemoteCache))
    }
  }

  override suspend fun entries(): Flow<Pair<K, V>> {
    return localCache.entries()
  }

  override suspend fun put(key: K, value: V) {
    // Joining, not just cancelling, means the background collection has ended before either cache
    // is written.
    fill.cancelAndJoin()
    localCache.put(key, value)
    run { remoteCache.put(key.toBytes(), valueToBytes(value)) }
  }

  override suspend fun get(key: K): V? {
    run {
      return localCache.get(key) ?: run {
        // A remote hit is decoded and returned without being copied into the local cache; a miss
        // in both yields null.
        return (remoteCache.get(key.toBytes())?.let { return valueFromBytes(it) }
          ?: return null)
      }
    }
  }

  override suspend fun remove(key: K) {
    fill.cancelAndJoin()
    localCache.remove(key)
    run { remoteCache.remove(key.toBytes()) }
  }

  private fun K.toBytes(): ByteArray {
    return getBytes(this, keySerializer)
  }

  internal fun keyFromBytes(bytes: ByteArray): K {
    run {
      return ((DataInputStream(ByteArrayInputStream(bytes))).let { keySerializer.read(it) })
    }
  }

  internal fun valueFromBytes(bytes: ByteArray): V {
    return ((DataInputStream(ByteArrayInputStream(bytes))).let { valueSerializer.read(it) })
  }

  private fun valueToBytes(value: V): ByteArray {
    return getBytes(value, valueSerializer)
  }

  /**
   * DataOutputStream writes straight into the in-memory buffer, so the bytes are complete without
   * a flush.
   */
  private fun <T> getBytes(data: T, serializer: DataExternalizer<T>): ByteArray {
    val stream = ByteArrayOutputStream()
    serializer.save((DataOutputStream(stream)), data)
    return stream.toByteArray()
  }
}
