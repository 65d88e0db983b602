// Host stand-in: the backend's API for caches the frontend keeps on the backend. Its instance is the backend
// stand-in `standin.BackendManagedCacheStandIn` (the remote backend is not rebuilt).
package com.intellij.platform.managed.cache

import com.intellij.platform.project.ProjectId
import kotlinx.coroutines.flow.Flow

data class CacheId(val name: String, val projectId: ProjectId)

data class RemoteManagedCacheBuildParams(val serDeVersion: Int)

interface RemoteManagedCacheApi {
  /** Creates the cache if needed and lists its entries. */
  suspend fun createCacheAndProvideEntries(cacheId: CacheId, buildParams: RemoteManagedCacheBuildParams): Flow<Pair<ByteArray, ByteArray>>

  /** Stores the value; a `null` value removes the key. */
  suspend fun put(cacheId: CacheId, key: ByteArray, value: ByteArray?)

  suspend fun get(cacheId: CacheId, key: ByteArray): ByteArray?

  companion object {
    suspend fun getInstance(): RemoteManagedCacheApi = standin.BackendManagedCacheStandIn
  }
}
