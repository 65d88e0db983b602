// Stand-in for the remote backend's managed caches (the backend is not rebuilt): it keeps each cache's entries in
// memory, keyed by the bytes' content, and drops a cache whose serialization version changes.
package standin

import com.intellij.platform.managed.cache.CacheId
import com.intellij.platform.managed.cache.RemoteManagedCacheApi
import com.intellij.platform.managed.cache.RemoteManagedCacheBuildParams
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap

object BackendManagedCacheStandIn : RemoteManagedCacheApi {
  private class Cache(val version: Int) {
    val entries = ConcurrentHashMap<ByteBuffer, ByteArray>()
  }

  private val caches = ConcurrentHashMap<CacheId, Cache>()

  private fun cache(cacheId: CacheId): Cache = caches[cacheId] ?: throw IllegalStateException("No cache $cacheId on the backend")

  override suspend fun createCacheAndProvideEntries(cacheId: CacheId, buildParams: RemoteManagedCacheBuildParams): Flow<Pair<ByteArray, ByteArray>> {
    val cache = caches.compute(cacheId) { _, old -> if (old?.version == buildParams.serDeVersion) old else Cache(buildParams.serDeVersion) }!!
    return cache.entries.map { (key, value) -> key.array().copyOf() to value.copyOf() }.asFlow()
  }

  override suspend fun put(cacheId: CacheId, key: ByteArray, value: ByteArray?) {
    val entries = cache(cacheId).entries
    if (value == null) entries.remove(ByteBuffer.wrap(key.copyOf())) else entries[ByteBuffer.wrap(key.copyOf())] = value.copyOf()
  }

  override suspend fun get(cacheId: CacheId, key: ByteArray): ByteArray? = cache(cacheId).entries[ByteBuffer.wrap(key)]?.copyOf()
}
