// Host stand-in (rd framework): a property that may have no value yet; it tells its listeners each new value.
package com.jetbrains.rd.framework.impl

import java.util.concurrent.CopyOnWriteArrayList

class RdOptionalProperty<T : Any> {
  private val listeners = CopyOnWriteArrayList<(T) -> Unit>()
  @Volatile var valueOrNull: T? = null
    private set

  fun set(value: T) {
    valueOrNull = value
    listeners.forEach { it(value) }
  }

  fun advise(listener: (T) -> Unit) {
    listeners += listener
    valueOrNull?.let(listener)
  }
}
