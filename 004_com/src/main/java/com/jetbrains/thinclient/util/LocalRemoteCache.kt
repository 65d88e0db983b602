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

/**
 * A cache made of two caches: the local one and the remote one.
 *
 * If you get a miss in the local cache, we will first try to seek in a remote cache, but on a cache miss we will return null.
 *
 * Puts and removals go to both caches.
 * Local & remote caches do not necessarily have the same content:
 * a value found in the remote cache is not written back to the local one.
 */
class LocalRemoteCache<K : Any, V>(
  internal val localCache: ManagedCache<K, V>,
  private val remoteCache: ManagedCache<ByteArray, ByteArray>,
  private val keySerializer: DataExternalizer<K>,
  private val valueSerializer: DataExternalizer<V>,
  coroutineScope: CoroutineScope
) : ManagedCache<K, V> {
  override suspend fun entries(): Flow<Pair<K, V>> {
    return localCache.entries()
  }

  private val fill: Job

  init {
    // Fill the local cache with the remote entries in the background, until the first put or removal
    fill = coroutineScope.launch {
      remoteCache.entries().collect(CacheCollector(this@LocalRemoteCache))
    }
  }

  override suspend fun put(key: K, value: V) {
    fill.cancelAndJoin()
    localCache.put(key, value)
    remoteCache.put(key.toBytes(), valueToBytes(value))
  }

  override suspend fun get(key: K): V? {
    return localCache.get(key) ?: remoteCache.get(key.toBytes())?.let { valueFromBytes(it) }
  }

  override suspend fun remove(key: K) {
    fill.cancelAndJoin()
    localCache.remove(key)
    remoteCache.remove(key.toBytes())
  }

  private fun K.toBytes(): ByteArray {
    return getBytes(this, keySerializer)
  }

  internal fun keyFromBytes(byteArray: ByteArray): K {
    return keySerializer.read(DataInputStream(ByteArrayInputStream(byteArray)))
  }

  internal fun valueFromBytes(byteArray: ByteArray): V {
    return valueSerializer.read(DataInputStream(ByteArrayInputStream(byteArray)))
  }

  private fun valueToBytes(value: V): ByteArray {
    return getBytes(value, valueSerializer)
  }

  private fun <T> getBytes(
    data: T,
    serializer: DataExternalizer<T>,
  ): ByteArray {
    val stream = ByteArrayOutputStream()
    serializer.save(DataOutputStream(stream), data)
    return stream.toByteArray()
  }
}
