package com.intellij.openapi.observable.util

import com.intellij.openapi.observable.properties.ObservableMutableProperty
import com.intellij.openapi.observable.properties.ObservableProperty

/** Host stand-in: a property that follows another through a function. */
fun <T, R> ObservableProperty<T>.transform(transform: (T) -> R): ObservableProperty<R> {
  val source = this
  return object : ObservableProperty<R> {
    override fun get(): R = transform(source.get())
    override fun afterChange(listener: (R) -> Unit) = source.afterChange { listener(transform(it)) }
  }
}

/** Host stand-in: the negation of a flag property. */
operator fun ObservableProperty<Boolean>.not(): ObservableProperty<Boolean> = transform { !it }

/** Host stand-in: a property that is true while both flags are. */
infix fun ObservableProperty<Boolean>.and(other: ObservableProperty<Boolean>): ObservableProperty<Boolean> {
  val source = this
  return object : ObservableProperty<Boolean> {
    override fun get(): Boolean = source.get() && other.get()
    override fun afterChange(listener: (Boolean) -> Unit) {
      source.afterChange { listener(get()) }
      other.afterChange { listener(get()) }
    }
  }
}

/** Host stand-in: a settable view of a property through a function and its inverse. */
fun <T, R> ObservableMutableProperty<T>.transform(map: (T) -> R, backwardMap: (R) -> T): ObservableMutableProperty<R> {
  val source = this
  return object : ObservableMutableProperty<R> {
    override fun get(): R = map(source.get())
    override fun set(value: R) = source.set(backwardMap(value))
    override fun afterChange(listener: (R) -> Unit) = source.afterChange { listener(map(it)) }
  }
}
