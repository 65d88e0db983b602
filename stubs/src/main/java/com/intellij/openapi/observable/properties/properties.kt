// Host stand-in: observable properties and the graph that keeps dependent properties up to date.
package com.intellij.openapi.observable.properties

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import java.util.concurrent.CopyOnWriteArrayList

interface ObservableProperty<T> {
  fun get(): T
  fun afterChange(parentDisposable: Disposable?, listener: (T) -> Unit)
  fun afterChange(listener: (T) -> Unit) = afterChange(null, listener)
}

interface ObservableMutableProperty<T> : ObservableProperty<T> {
  fun set(value: T)
}

open class AtomicProperty<T>(initial: T) : ObservableMutableProperty<T> {
  @Volatile private var value: T = initial
  private val listeners = CopyOnWriteArrayList<(T) -> Unit>()

  override fun get(): T = value

  override fun set(value: T) {
    if (this.value == value) return
    this.value = value
    listeners.forEach { it(value) }
  }

  override fun afterChange(parentDisposable: Disposable?, listener: (T) -> Unit) {
    listeners += listener
    if (parentDisposable != null) Disposer.register(parentDisposable) { listeners -= listener }
  }
}

class AtomicBooleanProperty(initial: Boolean) : AtomicProperty<Boolean>(initial)

interface GraphProperty<T> : ObservableMutableProperty<T>

/** Properties that recompute from the properties they depend on whenever one of those changes. */
class PropertyGraph {
  fun <T> property(initial: T): GraphProperty<T> = GraphPropertyImpl(initial)

  fun lazyProperty(initial: () -> Any?): GraphProperty<Any?> = GraphPropertyImpl(initial())

  fun <T> dependsOn(child: ObservableMutableProperty<T>, parent: ObservableProperty<*>, update: () -> T) {
    parent.afterChange { child.set(update()) }
  }

  private class GraphPropertyImpl<T>(initial: T) : AtomicProperty<T>(initial), GraphProperty<T>
}
