// The launcher's modules: each project has one module, named after its folder, whose content root is the
// folder. A module's services are the "com.intellij.moduleService" entries of the descriptors, made on first
// request with the module (or its project) as constructor argument.
package host

import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.util.messages.MessageBus
import java.util.concurrent.ConcurrentHashMap

class HostModuleManager(private val project: Project) : ModuleManager() {
  private val module by lazy { HostModule(project) }

  override fun getModules(): Array<Module> = if (project.isDefault || project.isDisposed) emptyArray() else arrayOf(module)

  override fun findModuleByName(name: String): Module? = modules.firstOrNull { it.name == name }
}

class HostModule(private val project: Project) : UserDataHolderBase(), Module {
  private val services = ConcurrentHashMap<Class<*>, Any>()

  override fun getName(): String = project.name

  override fun getProject(): Project = project

  @Suppress("UNCHECKED_CAST")
  override fun <T : Any?> getService(serviceClass: Class<T>): T? {
    services[serviceClass]?.let { return it as T }
    val record = Host.extensionRecords("com.intellij.moduleService")
                   .firstOrNull { (it.attributes["serviceInterface"] ?: it.attributes["serviceImplementation"]) == serviceClass.name }
                 ?: return null
    synchronized(this) {
      services[serviceClass]?.let { return it as T }
      val type = Class.forName(record.attributes.getValue("serviceImplementation"), true, javaClass.classLoader)
      val constructor = type.declaredConstructors.firstOrNull { c -> c.parameterTypes.all { it == Module::class.java || it == Project::class.java } }
                        ?: throw IllegalStateException("${type.name} has no constructor the host can call")
      constructor.isAccessible = true
      val instance = constructor.newInstance(*constructor.parameterTypes.map { if (it == Module::class.java) this else project }.toTypedArray())
      if (instance is com.intellij.openapi.components.PersistentStateComponent<*>) {
        instance.initializeComponent()
        instance.noStateLoaded()
      }
      services[serviceClass] = instance
      return instance as T
    }
  }

  @Suppress("UNCHECKED_CAST")
  override fun <T : Any?> getServiceIfCreated(serviceClass: Class<T>): T? = services[serviceClass] as T?

  override fun getMessageBus(): MessageBus = project.messageBus

  override fun isDisposed(): Boolean = project.isDisposed

  override fun dispose() {}

  override fun toString(): String = "Module: '$name'"
}
