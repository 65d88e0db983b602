// Host stand-in (rd framework): lifetimes. A definition runs its termination actions, last added first, when terminated.
package com.jetbrains.rd.util.lifetime

sealed class Lifetime {
  abstract val isAlive: Boolean

  /** Runs the action when the lifetime ends, or at once when it has ended. */
  abstract fun onTermination(action: () -> Unit)

  /** Opens a resource and closes it when the lifetime ends; fails when the lifetime has already ended. */
  fun <T> bracketOrThrow(opening: () -> T, terminationAction: () -> Unit): T {
    check(isAlive) { "The lifetime is terminated" }
    val value = opening()
    onTermination(terminationAction)
    return value
  }
}

class LifetimeDefinition : Lifetime() {
  private val actions = ArrayList<() -> Unit>()
  @Volatile private var alive = true

  override val isAlive: Boolean get() = alive

  val lifetime: Lifetime get() = this

  override fun onTermination(action: () -> Unit) {
    val now = synchronized(actions) { if (alive) actions += action; !alive }
    if (now) action()
  }

  fun terminate() {
    val toRun = synchronized(actions) {
      if (!alive) return
      alive = false
      actions.reversed().also { actions.clear() }
    }
    toRun.forEach { it() }
  }
}
