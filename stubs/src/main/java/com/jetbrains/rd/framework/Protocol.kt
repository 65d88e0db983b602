// Host stand-in: the rd framework's protocol. A protocol holds the models bound to it (its extensions) for as
// long as its lifetime; the wire that would carry them to a remote side is the connection code's business.
package com.jetbrains.rd.framework

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import kotlin.reflect.KClass

/** Host stand-in: a protocol and the models bound to it. */
interface IProtocol {
  val name: String
  val lifetime: Lifetime
  val scheduler: IScheduler

  /** The model of type [type] bound to this protocol, created by [create] on first request. */
  fun <T : Any> getOrCreateExtension(type: KClass<T>, create: () -> T): T
}

/** Host stand-in: how values are written to the wire. */
class Serializers(val marshallersProvider: Any? = null)

enum class IdKind { Client, Server }

/** Host stand-in: the ids a side gives to the entities it creates. */
class Identities(val kind: IdKind)

open class Protocol(
  override val name: String,
  val serializers: Serializers,
  val identities: Identities,
  override val scheduler: IScheduler,
  val wire: Any?,
  override val lifetime: Lifetime,
) : IProtocol {
  private val extensions = ConcurrentHashMap<KClass<*>, Any>()

  @Suppress("UNCHECKED_CAST")
  override fun <T : Any> getOrCreateExtension(type: KClass<T>, create: () -> T): T =
    extensions.computeIfAbsent(type) { create() } as T

  override fun toString(): String = "Protocol($name)"
}

/** A scheduler that runs actions one by one on a thread of its own until [lifetime] ends. */
fun createBackgroundScheduler(lifetime: Lifetime, name: String): IScheduler {
  val executor = Executors.newSingleThreadExecutor { runnable -> Thread(runnable, name).apply { isDaemon = true } }
  lifetime.onTermination { executor.shutdown() }
  return object : IScheduler {
    @Volatile private var thread: Thread? = null
    override fun queue(action: () -> Unit) {
      executor.execute { thread = Thread.currentThread(); action() }
    }
    override val isActive: Boolean get() = Thread.currentThread() === thread
  }
}
