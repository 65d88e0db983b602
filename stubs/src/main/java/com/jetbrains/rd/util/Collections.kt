// Host stand-in: the rd framework's collection helpers bound to lifetimes.
package com.jetbrains.rd.util

import com.jetbrains.rd.util.lifetime.Lifetime

/** Adds [value] for as long as [lifetime] lives; it must not be in the collection yet. */
fun <T> MutableCollection<T>.addUnique(lifetime: Lifetime, value: T) {
  require(value !in this) { "$value is already added" }
  lifetime.bracketIfAlive({ add(value) }, { remove(value) })
}

/** Puts [value] under [key] for as long as [lifetime] lives. */
fun <K, V> MutableMap<K, V>.put(lifetime: Lifetime, key: K, value: V) {
  lifetime.bracketIfAlive({ put(key, value) }, { remove(key) })
}

/** Host stand-in: a value that may be absent, unlike a nullable value. */
sealed class Maybe<out T> {
  object None : Maybe<Nothing>()
  class Just<out T>(val value: T) : Maybe<T>()

  val hasValue: Boolean get() = this is Just
  fun asNullable(): T? = (this as? Just)?.value
}
