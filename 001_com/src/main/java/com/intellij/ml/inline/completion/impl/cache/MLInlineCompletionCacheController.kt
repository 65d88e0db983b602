package com.intellij.ml.inline.completion.impl.cache

import com.intellij.ml.inline.completion.impl.AnalyzedMLCompletionProposal
import com.intellij.ml.inline.completion.impl.RawMLCompletionProposal
import com.intellij.openapi.project.Project
import com.intellij.util.EventDispatcher
import java.util.Collections
import java.util.EventListener
import java.util.WeakHashMap

/** Knows the live completion caches and tells listeners (the diagnostics window) when one changes. */
class MLInlineCompletionCacheController {
  companion object {
    interface Listener : EventListener {
      fun onChange()
    }

    val dispatcher: EventDispatcher<Listener> = EventDispatcher.create(Listener::class.java)

    private val caches: MutableSet<MLInlineCompletionCache> = Collections.synchronizedSet(Collections.newSetFromMap(WeakHashMap()))

    internal fun register(cache: MLInlineCompletionCache) {
      caches += cache
    }

    private fun live(): List<MLInlineCompletionCache> = synchronized(caches) { caches.toList() }

    /** The raw entries of the live caches, newest first within each cache. */
    fun getRawCacheItems(project: Project): List<Pair<LightweightCacheKey, RawMLCompletionProposal>> = live().flatMap { it.rawCacheItems }

    fun getAnalyzedCacheItems(project: Project): List<Pair<LightweightCacheKey, AnalyzedMLCompletionProposal>> = live().flatMap { it.analyzedCacheItems }
  }
}
