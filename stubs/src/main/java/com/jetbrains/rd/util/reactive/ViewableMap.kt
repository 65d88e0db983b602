// Host stand-in: the rd framework's watched map. A view is called for each entry, with a lifetime that ends
// when the entry is removed or replaced, or when the view's own lifetime ends.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.isAlive
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** Host stand-in: a map whose entries can be viewed as they come and go. */
interface IViewableMap<K : Any, V : Any> {
  fun view(lifetime: Lifetime, handler: (Lifetime, K, V) -> Unit)
}

/** Host stand-in: the map itself, kept in memory. */
open class ViewableMap<K : Any, V : Any> : IViewableMap<K, V> {
  private val entries = ConcurrentHashMap<K, Pair<V, MutableList<LifetimeDefinition>>>()
  private val views = CopyOnWriteArrayList<Pair<Lifetime, (Lifetime, K, V) -> Unit>>()

  operator fun get(key: K): V? = entries[key]?.first

  operator fun set(key: K, value: V) {
    remove(key)
    val lifetimes = CopyOnWriteArrayList<LifetimeDefinition>()
    entries[key] = value to lifetimes
    for ((lifetime, handler) in views) if (lifetime.isAlive) open(lifetime, lifetimes, key, value, handler)
  }

  fun remove(key: K): V? {
    val (value, lifetimes) = entries.remove(key) ?: return null
    lifetimes.forEach { it.terminate() }
    return value
  }

  override fun view(lifetime: Lifetime, handler: (Lifetime, K, V) -> Unit) {
    val entry = lifetime to handler
    if (!lifetime.onTerminationIfAlive { views.remove(entry) }) return
    views += entry
    for ((key, pair) in entries) open(lifetime, pair.second, key, pair.first, handler)
  }

  private fun open(lifetime: Lifetime, lifetimes: MutableList<LifetimeDefinition>, key: K, value: V, handler: (Lifetime, K, V) -> Unit) {
    val entryLifetime = LifetimeDefinition(lifetime)
    lifetimes += entryLifetime
    handler(entryLifetime, key, value)
  }
}
