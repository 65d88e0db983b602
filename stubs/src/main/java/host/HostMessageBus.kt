// The launcher's message bus: a publisher calls every subscriber of the topic, then the listeners the
// descriptors declare for it; the application's bus also reaches the projects' subscribers.
package host

import com.intellij.openapi.Disposable
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.util.messages.MessageBus
import com.intellij.util.messages.MessageBusConnection
import com.intellij.util.messages.SimpleMessageBusConnection
import com.intellij.util.messages.Topic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Proxy
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class HostMessageBus(private val owner: HostComponentManager, private val parent: HostMessageBus?) : MessageBus {
  private val subscriptions = CopyOnWriteArrayList<Pair<Topic<*>, Any>>()
  private val children = CopyOnWriteArrayList<HostMessageBus>()
  private val declaredListeners = ConcurrentHashMap<String, List<Any>>()

  init {
    parent?.children?.add(this)
  }

  private inner class Connection : MessageBusConnection {
    private val mine = CopyOnWriteArrayList<Pair<Topic<*>, Any>>()

    override fun <L : Any?> subscribe(topic: Topic<L>, handler: L) {
      val entry = topic to (handler as Any)
      mine += entry
      subscriptions += entry
    }

    override fun disconnect() {
      subscriptions.removeAll(mine.toSet())
      mine.clear()
    }

    override fun dispose() = disconnect()
  }

  override fun connect(): MessageBusConnection = Connection()

  override fun connect(parentDisposable: Disposable): MessageBusConnection = Connection().also { Disposer.register(parentDisposable, it) }

  override fun connect(coroutineScope: CoroutineScope): MessageBusConnection =
    Connection().also { connection -> coroutineScope.coroutineContext[Job]?.invokeOnCompletion { connection.disconnect() } }

  override fun simpleConnect(): SimpleMessageBusConnection = Connection()

  override fun isDisposed(): Boolean = owner.isDisposed

  private fun handlers(topic: Topic<*>): List<Any> {
    val own = subscriptions.filter { (t, _) -> t === topic || (t.listenerClass == topic.listenerClass && t.displayName == topic.displayName) }
      .map { it.second }
    val declared = declaredListeners.getOrPut(topic.listenerClass.name) {
      Host.listenerRecords(owner is Project).filter { it.topic == topic.listenerClass.name }.mapNotNull { record ->
        try {
          Host.instantiate(record.className, owner as? Project)
        }
        catch (e: Throwable) {
          Logger.getInstance(HostMessageBus::class.java).error("Cannot create listener ${record.className}", e)
          null
        }
      }
    }
    val down = if (topic.broadcastDirection == Topic.BroadcastDirection.TO_CHILDREN) children.flatMap { it.handlers(topic) } else emptyList()
    return own + declared + down
  }

  @Suppress("UNCHECKED_CAST")
  override fun <L : Any?> syncPublisher(topic: Topic<L>): L {
    val type = topic.listenerClass
    return Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, method, args ->
      when (method.name) {
        "equals" -> if (method.parameterCount == 1) return@newProxyInstance proxy === args?.get(0)
        "hashCode" -> if (method.parameterCount == 0) return@newProxyInstance System.identityHashCode(proxy)
        "toString" -> if (method.parameterCount == 0) return@newProxyInstance "publisher of $topic"
      }
      for (handler in handlers(topic)) {
        try {
          method.isAccessible = true
          method.invoke(handler, *(args ?: emptyArray()))
        }
        catch (e: InvocationTargetException) {
          Logger.getInstance(HostMessageBus::class.java).error("Listener ${handler.javaClass.name} of $topic failed", e.targetException)
        }
      }
      when (method.returnType) {
        java.lang.Boolean.TYPE -> false
        Integer.TYPE -> 0
        java.lang.Long.TYPE -> 0L
        else -> null
      }
    } as L
  }
}
