/*
 * Caches full-line generation pipelines by key and evicts the one with the oldest last use once
 * there are more than maxPipelines. Each get refreshes an entry's timestamp. If get finds a dead
 * generator, it drops the entry and blocks relaunch for a registry-set delay, which callers read
 * through shouldProhibitLoad. Only store takes the mutex.
 */
package org.jetbrains.completion.full.line.impl.platform

import com.intellij.openapi.util.registry.Registry
import java.util.concurrent.ConcurrentHashMap
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.jetbrains.annotations.TestOnly
import org.jetbrains.completion.full.line.FullLineCompletionGenerator
import org.jetbrains.completion.full.line.local.suggest.collector.FullLineGenerationFacade

class PipelineStorage<K, G : FullLineCompletionGenerator>(private val maxPipelines: Int) {

  private inner class Storage(
    val pipeline: FullLineGenerationFacade<G>,
    val lastUsedTimestamp: Long,
  )

  private val pipelines: ConcurrentHashMap<K, Storage> = ConcurrentHashMap<K, Storage>()
  /**
   * Per-key deadline in epoch milliseconds; a load is prohibited until it passes.
   */
  private val prohibitLaunchUntil = ConcurrentHashMap<K, Long>()

  private val mutex = Mutex()

  private fun createStorage(generationFacade: FullLineGenerationFacade<G>): Storage {
    return Storage(generationFacade, System.currentTimeMillis())
  }

  operator fun get(key: K): FullLineGenerationFacade<G>? {
    val storage = pipelines[key] ?: return null
    if (!storage.pipeline.generator.isAlive) {
      // With a registry value of 5, the deadline becomes now plus 300000 ms.
      prohibitLaunchUntil[key] = System.currentTimeMillis() +
                                 Registry.get("full.line.native.server.restart.delay.minutes").asInteger().minutes.inWholeMilliseconds
      pipelines.remove(key)
      return null
    }
    // Replaces the entry only if it is still the one read above; otherwise the lookup below
    // returns whatever is stored now, possibly null.
    pipelines.replace(key, storage, createStorage(storage.pipeline))
    return pipelines[key]?.pipeline
  }

  fun shouldProhibitLoad(key: K): Boolean {
    // A missing key or an already-passed deadline yields false.
    return prohibitLaunchUntil[key]?.let { it > System.currentTimeMillis() } ?: false
  }

  suspend fun store(key: K, generation: FullLineGenerationFacade<G>) {
    mutex.withLock {
      pipelines[key] = createStorage(generation)
      if (pipelines.size > this@PipelineStorage.maxPipelines) {
        // With maxPipelines 2, storing a third key evicts the entry with the oldest last-use
        // timestamp.
        val oldestPipeline = pipelines.entries.minByOrNull { it.value.lastUsedTimestamp }
        if (oldestPipeline != null) {
          pipelines.remove(oldestPipeline.key)
          oldestPipeline.value.pipeline.generator.shutdown()
          prohibitLaunchUntil.remove(oldestPipeline.key)
        }
      }
    }
  }

  fun clear() {
    val iterator = pipelines.entries.iterator()
    while (iterator.hasNext()) {
      val (_, value) = iterator.next()
      // Each entry is removed before its generator shuts down; prohibition deadlines stay in
      // place.
      iterator.remove()
      value.pipeline.generator.shutdown()
    }
  }

  @TestOnly
  internal fun setCurrentTimeToProhibitLaunchUntil() {
    prohibitLaunchUntil.replaceAll { _, _ -> System.currentTimeMillis() }
  }
}
