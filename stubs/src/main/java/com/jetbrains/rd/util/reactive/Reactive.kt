// Host stand-in: the rd framework's reactive values. A signal calls its handlers when fired; a property holds
// a value and calls its handlers with it, at once on advise and again on each change. Handlers live as long as
// the lifetime they were advised with.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.isAlive
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import java.util.concurrent.CopyOnWriteArrayList

/** Host stand-in: something that calls handlers with values. */
interface ISource<out T> {
  fun advise(lifetime: Lifetime, handler: (T) -> Unit)
}

/** Host stand-in: a source that its owner fires. */
interface ISignal<T> : ISource<T> {
  fun fire(value: T)
}

/** Host stand-in: the handlers of a source, each removed when its lifetime ends. */
open class Signal<T> : ISignal<T> {
  private val handlers = CopyOnWriteArrayList<Pair<Lifetime, (T) -> Unit>>()

  override fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
    val entry = lifetime to handler
    if (lifetime.onTerminationIfAlive { handlers.remove(entry) }) handlers += entry
  }

  override fun fire(value: T) {
    for ((lifetime, handler) in handlers) if (lifetime.isAlive) handler(value)
  }
}

fun ISignal<Unit>.fire() = fire(Unit)

/** Host stand-in: a value that can be watched. */
interface IPropertyView<out T> : ISource<T> {
  val value: T
  val change: ISource<T>
}

/** Host stand-in: a value that can be set and watched. */
interface IProperty<T> : IPropertyView<T> {
  override var value: T
  fun set(value: T) {
    this.value = value
  }
}

/** Host stand-in: a property with a value from the start; setting an equal value changes nothing. */
open class Property<T>(initial: T) : IProperty<T> {
  override val change = Signal<T>()

  @Volatile
  override var value: T = initial
    set(newValue) {
      if (field == newValue) return
      field = newValue
      change.fire(newValue)
    }

  override fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
    if (!lifetime.isAlive) return
    change.advise(lifetime, handler)
    handler(value)
  }
}

/** Host stand-in: a property that may have no value yet; handlers are called once it has one. */
interface IOptPropertyView<out T : Any> : ISource<T> {
  val valueOrNull: T?
  val change: ISource<T>
}

interface IOptProperty<T : Any> : IOptPropertyView<T> {
  fun set(value: T)
}

open class OptProperty<T : Any>() : IOptProperty<T> {
  override val change = Signal<T>()

  @Volatile
  final override var valueOrNull: T? = null
    private set

  constructor(initial: T) : this() {
    valueOrNull = initial
  }

  override fun set(value: T) {
    if (valueOrNull == value) return
    valueOrNull = value
    change.fire(value)
  }

  override fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
    if (!lifetime.isAlive) return
    change.advise(lifetime, handler)
    valueOrNull?.let(handler)
  }
}

val <T : Any> IOptPropertyView<T>.hasValue: Boolean get() = valueOrNull != null

val <T : Any> IOptPropertyView<T>.valueOrThrow: T get() = valueOrNull ?: throw IllegalStateException("no value")

fun <T : Any> IOptPropertyView<T>.valueOrDefault(default: T): T = valueOrNull ?: default

/** Calls [handler] with the first value only. */
fun <T> ISource<T>.adviseOnce(lifetime: Lifetime, handler: (T) -> Unit) {
  val once = LifetimeDefinition(lifetime)
  advise(once) { value ->
    if (once.terminate()) handler(value)
  }
}

/** The values as a flow, for as long as the flow is collected. */
fun <T> ISource<T>.asFlow(): Flow<T> = callbackFlow {
  val lifetime = LifetimeDefinition()
  advise(lifetime) { trySend(it) }
  awaitClose { lifetime.terminate() }
}

/** Host stand-in: where the framework runs its handlers. */
interface IScheduler {
  fun queue(action: () -> Unit)
  val isActive: Boolean
  fun assertThread(debugInfo: Any? = null) {}
  fun invokeOrQueue(action: () -> Unit) = if (isActive) action() else queue(action)
}
