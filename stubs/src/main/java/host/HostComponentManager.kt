// The launcher's service container, shared by the application and each project.
package host

import com.intellij.openapi.components.ComponentManager
import com.intellij.openapi.components.PersistentStateComponent
import com.intellij.openapi.components.Service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.util.messages.MessageBus
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.Job
import kotlinx.coroutines.CompletableJob
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.ContinuationInterceptor

abstract class HostComponentManager(private val isProject: Boolean) : UserDataHolderBase(), ComponentManager, com.intellij.openapi.components.ComponentManagerEx {
  private val services = ConcurrentHashMap<Class<*>, Any>()
  private val declared: Map<String, ServiceRecord> by lazy { Host.serviceRecords(isProject).associateBy { it.serviceInterface } }
  @Volatile private var disposed = false
  @get:JvmName("coroutineScopeOfContainer")
  val coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + HostDispatcher + CoroutineName(javaClass.simpleName))

  override fun getCoroutineScope(): CoroutineScope = coroutineScope

  abstract val bus: HostMessageBus

  override fun getMessageBus(): MessageBus = bus

  fun childScope(name: String): CoroutineScope =
    CoroutineScope(SupervisorJob(coroutineScope.coroutineContext[Job]) + HostDispatcher + CoroutineName(name))

  /**
   * True when no coroutine of this container or its services is running. A coroutine on the host's dispatcher counts
   * as running while the dispatcher has its next step ahead, or while a child on another dispatcher runs.
   */
  open fun isIdle(): Boolean = HostDispatcher.isQuiet && !busy(coroutineScope.coroutineContext[Job]!!)

  private fun busy(job: Job): Boolean = when {
    job is CompletableJob -> job.children.any(::busy)
    !job.isActive || HostIdle.isWaiting(job) -> false
    (job as? CoroutineScope)?.coroutineContext?.get(ContinuationInterceptor) === HostDispatcher -> job.children.any(::busy)
    else -> true
  }

  @Suppress("UNCHECKED_CAST")
  override fun <T : Any?> getService(serviceClass: Class<T>): T? {
    services[serviceClass]?.let { return it as T }
    val implementation = implementationOf(serviceClass) ?: return null
    synchronized(this) {
      services[serviceClass]?.let { return it as T }
      val instance = Host.instantiate(implementation, this as? Project)
      if (instance is PersistentStateComponent<*>) {
        instance.initializeComponent()
        instance.noStateLoaded()
      }
      services[serviceClass] = instance
      return instance as T
    }
  }

  @Suppress("UNCHECKED_CAST")
  override fun <T : Any?> getServiceIfCreated(serviceClass: Class<T>): T? = services[serviceClass] as T?

  private val registered = ConcurrentHashMap<String, String>()

  override fun registerService(serviceInterface: Class<*>, implementation: Class<*>, pluginDescriptor: com.intellij.openapi.extensions.PluginDescriptor, override: Boolean) {
    val name = serviceInterface.name
    if (!override && (name in declared || registered.containsKey(name))) throw IllegalStateException("Service $name is already registered")
    registered[name] = implementation.name
  }

  private fun implementationOf(serviceClass: Class<*>): String? {
    registered[serviceClass.name]?.let { return it }
    declared[serviceClass.name]?.let { return it.implementation }
    val levels = serviceClass.getAnnotation(Service::class.java)?.value ?: return null
    val wanted = if (isProject) Service.Level.PROJECT else Service.Level.APP
    return if (wanted in levels || (levels.isEmpty() && !isProject)) serviceClass.name else null
  }

  /** Every service the descriptors declare for this container, created; failures come back as messages. */
  fun createDeclaredServices(): Map<String, Throwable?> = declared.values.associate { record ->
    record.serviceInterface to runCatching { getService(Class.forName(record.serviceInterface, true, javaClass.classLoader)) }.exceptionOrNull()
  }

  override fun isDisposed(): Boolean = disposed

  override fun dispose() {
    disposed = true
    coroutineScope.cancel()
    for (service in services.values) {
      if (service is com.intellij.openapi.Disposable) {
        try {
          Disposer.dispose(service)
        }
        catch (e: Throwable) {
          Logger.getInstance(HostComponentManager::class.java).warn("dispose of $service failed", e)
        }
      }
    }
  }
}
