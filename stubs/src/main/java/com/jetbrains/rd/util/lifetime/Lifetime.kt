// Host stand-in: the rd framework's lifetimes. A lifetime ends once: it then ends its nested lifetimes and runs
// its termination actions, last added first. Nothing here talks to a remote side.
package com.jetbrains.rd.util.lifetime

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume

/** Host stand-in: a span of time that things can be bound to. */
sealed class Lifetime {
  internal abstract val definition: LifetimeDefinition

  /** Runs [action] when this lifetime ends; at once when it has already ended. */
  fun onTermination(action: () -> Unit) {
    if (!definition.add(action)) action()
  }

  fun onTermination(closeable: AutoCloseable) = onTermination { closeable.close() }

  /** Runs [action] when this lifetime ends; false (and nothing runs) when it has already ended. */
  fun onTerminationIfAlive(action: () -> Unit): Boolean = definition.add(action)

  fun createNested(): LifetimeDefinition = LifetimeDefinition(this)

  fun createNested(atomicAction: (LifetimeDefinition) -> Unit): LifetimeDefinition =
    createNested().also { nested -> nested.executeIfAlive { atomicAction(nested) } }

  fun <T> executeIfAlive(action: () -> T): T? = if (definition.alive) action() else null

  /** Runs [opening] and binds [terminationAction] to this lifetime; null and nothing run when it has ended. */
  fun <T> bracketIfAlive(opening: () -> T, terminationAction: () -> Unit): T? {
    if (!definition.alive) return null
    val result = opening()
    onTermination(terminationAction)
    return result
  }

  fun <T> bracketIfAliveEx(opening: () -> T, terminationAction: (T) -> Unit): T? {
    if (!definition.alive) return null
    val result = opening()
    onTermination { terminationAction(result) }
    return result
  }

  /** As [bracketIfAlive], but throws a cancellation when this lifetime has ended. */
  fun <T> bracketOrThrow(opening: () -> T, terminationAction: () -> Unit): T {
    if (!definition.alive) throw CancellationException("lifetime is terminated")
    return bracketIfAlive(opening, terminationAction) as T
  }

  /** A coroutine scope that is cancelled when this lifetime ends. */
  val coroutineScope: CoroutineScope
    get() = definition.scope

  companion object {
    @JvmStatic
    val Eternal: Lifetime = LifetimeDefinition()

    @JvmStatic
    val Terminated: Lifetime = LifetimeDefinition().apply { terminate() }

    /** Runs [block] with a fresh lifetime that ends when the block returns. */
    inline fun <T> using(block: (Lifetime) -> T): T {
      val definition = LifetimeDefinition()
      try {
        return block(definition)
      }
      finally {
        definition.terminate()
      }
    }
  }
}

/** Host stand-in: a lifetime that its owner ends with [terminate]. */
class LifetimeDefinition() : Lifetime() {
  private val actions = ArrayList<() -> Unit>()
  @Volatile internal var alive = true
    private set
  private var coroutines: CoroutineScope? = null

  constructor(parent: Lifetime) : this() {
    if (!parent.onTerminationIfAlive { terminate() }) terminate()
  }

  override val definition: LifetimeDefinition get() = this

  val lifetime: Lifetime get() = this

  internal val scope: CoroutineScope
    @Synchronized get() = coroutines ?: CoroutineScope(SupervisorJob() + Dispatchers.Default).also {
      coroutines = it
      if (!alive) it.cancel() else actions += { it.cancel() }
    }

  @Synchronized
  internal fun add(action: () -> Unit): Boolean {
    if (!alive) return false
    actions += action
    return true
  }

  /** Ends the lifetime; false when it had already ended. */
  fun terminate(supportsTerminationUnderExecuting: Boolean = false): Boolean {
    val toRun = synchronized(this) {
      if (!alive) return false
      alive = false
      actions.toList().also { actions.clear() }
    }
    for (action in toRun.asReversed()) action()
    return true
  }

  override fun toString(): String = "Lifetime(${if (alive) "alive" else "terminated"})"
}

val Lifetime.isAlive: Boolean get() = definition.alive

val Lifetime.isNotAlive: Boolean get() = !definition.alive

/** Suspends until the lifetime ends. */
suspend fun Lifetime.await() {
  suspendCancellableCoroutine { continuation -> onTermination { if (continuation.isActive) continuation.resume(Unit) } }
}

/** Host stand-in: lifetimes one after another; starting the next ends the current one. */
class SequentialLifetimes(private val parent: Lifetime) {
  private var current: LifetimeDefinition = LifetimeDefinition().apply { terminate() }

  val isTerminated: Boolean get() = current.isNotAlive

  fun next(): LifetimeDefinition {
    val next = LifetimeDefinition(parent)
    val previous = synchronized(this) { current.also { current = next } }
    previous.terminate()
    return next
  }

  fun terminateCurrent() {
    synchronized(this) { current }.terminate()
  }
}
