/*
 * Pairs a typed local cache with a byte-array remote cache and serializes keys and values through
 * the given externalizers. Reads try local first, then remote. Writes and removals stop the
 * background fill job and then apply the change to both caches. `entries` reports only the local
 * cache. The session tag lives in the companion, so every instance shares it.
 */
package com.jetbrains.thinclient.util

import com.intellij.ide.reporting.h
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
   * Started once in `init` and never restarted, so after the first cancellation it stays finished.
   */
  private val fill: Job

  init {
    // Pass the remote cache's entries to the collector in the background, until the first put or removal
    fill = coroutineScope.launch {
      remoteCache.entries().collect(LocalRemoteCacheClosure1x1(this@LocalRemoteCache))
    }
    if (h.n() != null) setSessionTag("")
  }

  override suspend fun entries(): Flow<Pair<K, V>> = localCache.entries()

  override suspend fun put(key: K, value: V) {
    // Waits until the fill job has fully stopped before writing. Later calls return at once
    // because the job is already complete.
    fill.cancelAndJoin()
    localCache.put(key, value)
    remoteCache.put(key.toBytes(), value.valueToBytes())
  }

  /**
   * A local hit wins. On a miss, the remote cache is searched by serialized key, and the decoded
   * result is not stored locally. Returns null when both caches miss.
   */
  override suspend fun get(key: K): V? = localCache.get(key) ?: remoteCache.get(key.toBytes())?.let { valueFromBytes(it) }

  override suspend fun remove(key: K) {
    fill.cancelAndJoin()
    localCache.remove(key)
    remoteCache.remove(key.toBytes())
  }

  private fun K.toBytes() = getBytes(this, keySerializer)
  internal fun keyFromBytes(bytes: ByteArray): K = keySerializer.read(DataInputStream(ByteArrayInputStream(bytes)))
  internal fun valueFromBytes(bytes: ByteArray): V = valueSerializer.read(DataInputStream(ByteArrayInputStream(bytes)))
  private fun V.valueToBytes() = getBytes(this, valueSerializer)
  /**
   * Remote lookups match only if a key always serializes to the same bytes.
   */
  private fun <T> getBytes(data: T, serializer: DataExternalizer<T>): ByteArray = ByteArrayOutputStream().also { os ->
    serializer.save(DataOutputStream(os), data)
  }.toByteArray()
  
  companion object {
    // Companion state, so one value serves all instances.
    private var sessionTag: String? = null
    fun setSessionTag(sessionTag: String?) { LocalRemoteCache.sessionTag = sessionTag }
    fun getSessionTag() = sessionTag
  }
}
