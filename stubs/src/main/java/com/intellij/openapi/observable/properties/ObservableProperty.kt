package com.intellij.openapi.observable.properties

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import java.util.concurrent.CopyOnWriteArrayList

/** Host stand-in: a value that tells its listeners when it changes. */
interface ObservableProperty<T> {
  fun get(): T

  fun afterChange(listener: (T) -> Unit)

  fun afterChange(parentDisposable: Disposable?, listener: (T) -> Unit) = afterChange(listener)
}

/** Host stand-in: an observable value that can be set. */
interface ObservableMutableProperty<T> : ObservableProperty<T> {
  fun set(value: T)
}

/** Host stand-in: an observable value kept in memory. */
open class AtomicProperty<T>(initial: T) : ObservableMutableProperty<T> {
  @Volatile
  private var value: T = initial
  private val listeners = CopyOnWriteArrayList<(T) -> Unit>()

  override fun get(): T = value

  override fun set(value: T) {
    this.value = value
    listeners.forEach { it(value) }
  }

  override fun afterChange(listener: (T) -> Unit) {
    listeners += listener
  }

  override fun afterChange(parentDisposable: Disposable?, listener: (T) -> Unit) {
    listeners += listener
    if (parentDisposable != null) Disposer.register(parentDisposable) { listeners -= listener }
  }
}

/** Host stand-in: an observable flag. */
class AtomicBooleanProperty(initial: Boolean) : AtomicProperty<Boolean>(initial)

/** Host stand-in: an observable value computed on first read unless it was set before. */
open class AtomicLazyProperty<T>(private val initial: () -> T) : ObservableMutableProperty<T> {
  private object Unset

  @Volatile
  private var value: Any? = Unset
  private val listeners = CopyOnWriteArrayList<(T) -> Unit>()

  @Suppress("UNCHECKED_CAST")
  override fun get(): T {
    if (value === Unset) synchronized(this) { if (value === Unset) value = initial() }
    return value as T
  }

  override fun set(value: T) {
    this.value = value
    listeners.forEach { it(value) }
  }

  override fun afterChange(listener: (T) -> Unit) {
    listeners += listener
  }

  override fun afterChange(parentDisposable: Disposable?, listener: (T) -> Unit) {
    listeners += listener
    if (parentDisposable != null) Disposer.register(parentDisposable) { listeners -= listener }
  }
}
