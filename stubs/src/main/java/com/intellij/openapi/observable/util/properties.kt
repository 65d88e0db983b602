package com.intellij.openapi.observable.util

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
