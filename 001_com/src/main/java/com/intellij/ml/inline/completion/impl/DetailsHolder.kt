package com.intellij.ml.inline.completion.impl

import java.util.concurrent.ConcurrentHashMap

/**
 * Typed details of a proposal, set along the pipeline. A key marked cleanOnCommit holds a value that only
 * matters while the proposal is computed and is dropped when the holder is cloned without it.
 */
class DetailsHolder {
  class Key<T>(val cleanOnCommit: Boolean)

  private val values = ConcurrentHashMap<Key<*>, Any>()

  @Suppress("UNCHECKED_CAST")
  operator fun <T> get(key: Key<T>): T? = values[key] as T?

  operator fun <T> set(key: Key<T>, value: T?) {
    if (value == null) values.remove(key) else values[key] = value
  }

  operator fun contains(key: Key<*>): Boolean = values.containsKey(key)

  /** A copy; with keepUncommitted false, the values of cleanOnCommit keys are left out. */
  fun clone(keepUncommitted: Boolean = true): DetailsHolder = DetailsHolder().also { copy ->
    values.forEach { (key, value) -> if (keepUncommitted || !key.cleanOnCommit) copy.values[key] = value }
  }
}
