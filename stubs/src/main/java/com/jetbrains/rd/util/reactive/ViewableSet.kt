// Host stand-in: the rd framework's watched set. A view is called for each element, with a lifetime that ends
// when the element is removed, or when the view's own lifetime ends.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.isAlive
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** Host stand-in: a set whose elements can be viewed as they come and go. */
interface IViewableSet<T : Any> {
  fun view(lifetime: Lifetime, handler: (Lifetime, T) -> Unit)
}

/** Host stand-in: the set itself, kept in memory. */
open class ViewableSet<T : Any> : IViewableSet<T> {
  private val elements = ConcurrentHashMap<T, MutableList<LifetimeDefinition>>()
  private val views = CopyOnWriteArrayList<Pair<Lifetime, (Lifetime, T) -> Unit>>()

  fun add(element: T): Boolean {
    val lifetimes = CopyOnWriteArrayList<LifetimeDefinition>()
    if (elements.putIfAbsent(element, lifetimes) != null) return false
    for ((lifetime, handler) in views) if (lifetime.isAlive) open(lifetime, lifetimes, element, handler)
    return true
  }

  fun remove(element: T): Boolean {
    val lifetimes = elements.remove(element) ?: return false
    lifetimes.forEach { it.terminate() }
    return true
  }

  override fun view(lifetime: Lifetime, handler: (Lifetime, T) -> Unit) {
    val entry = lifetime to handler
    if (!lifetime.onTerminationIfAlive { views.remove(entry) }) return
    views += entry
    for ((element, lifetimes) in elements) open(lifetime, lifetimes, element, handler)
  }

  private fun open(lifetime: Lifetime, lifetimes: MutableList<LifetimeDefinition>, element: T, handler: (Lifetime, T) -> Unit) {
    val elementLifetime = LifetimeDefinition(lifetime)
    lifetimes += elementLifetime
    handler(elementLifetime, element)
  }
}
