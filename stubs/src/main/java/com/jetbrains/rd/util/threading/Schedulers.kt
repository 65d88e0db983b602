// Host stand-in: the rd framework's schedulers and waiting helpers.
package com.jetbrains.rd.util.threading

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.reactive.IScheduler
import java.time.Duration

/** Host stand-in: runs each action at once on the calling thread. */
object SynchronousScheduler : IScheduler {
  override fun queue(action: () -> Unit) = action()
  override val isActive: Boolean get() = true
}

/** Host stand-in: waits for a condition by polling. */
object SpinWait {
  /** True once [condition] holds; false when the lifetime ends or [timeout] passes first. */
  fun spinUntil(lifetime: Lifetime, timeout: Duration, condition: () -> Boolean): Boolean {
    val deadline = System.nanoTime() + timeout.toNanos()
    while (lifetime.isAlive) {
      if (condition()) return true
      if (System.nanoTime() >= deadline) return false
      Thread.sleep(1)
    }
    return false
  }
}
