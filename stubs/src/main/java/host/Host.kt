// The launcher's core: it plays the host's part and no more. It keeps what the loaded descriptors
// declare, creates services, extensions, actions and listeners on request, and records what the
// parts tell the user (notifications, messages) so that a run without a window can print it.
package host

import com.intellij.notification.Notification
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.ComponentManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.util.xmlb.annotations.Attribute
import kotlinx.coroutines.CoroutineScope
import java.lang.reflect.Modifier
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object Host {
  private val log = Logger.getInstance(Host::class.java)
  private val loader: ClassLoader = Host::class.java.classLoader

  val plugins: List<PluginRecord> by lazy { Descriptors.load(loader) }
  private val extensionPoints by lazy { plugins.flatMap { it.extensionPoints }.associateBy { it.name } }
  private val extensionRecords by lazy { plugins.flatMap { it.extensions }.groupBy { it.point }.mapValues { sorted(it.value) } }
  private val registryDefaults by lazy { plugins.flatMap { it.registryKeys }.toMap() }
  private val extensionInstances = ConcurrentHashMap<Pair<String, Project?>, List<Any>>()

  /** Lines the parts show the user: notifications, messages, dialogs and their answers. */
  val shown: MutableList<String> = CopyOnWriteArrayList()
  val notifications: MutableList<Notification> = CopyOnWriteArrayList()
  /** Answers for what a dialog or chooser asks, taken in order; the launcher fills it from --answer. */
  val answers: ArrayDeque<String> = ArrayDeque()
  /** Called with each line shown; the window shows it, a run without a window prints it. */
  @Volatile var sink: (String) -> Unit = { println(it) }

  val application: HostApplication by lazy {
    HostApplication().also { ApplicationManager.setApplication(it) }
      .also { it.executeOnPooledThread(::runApplicationInitializedListeners) }
  }

  /** Runs the registered `applicationInitializedListener` extensions once the application is there, as the IDE does at start. */
  private fun runApplicationInitializedListeners() {
    for (listener in extensions<com.intellij.ide.ApplicationInitializedListener>("com.intellij.applicationInitializedListener", null)) {
      try {
        kotlinx.coroutines.runBlocking { listener.execute() }
      }
      catch (e: Throwable) {
        log.error("Application initialized listener ${listener.javaClass.name} failed", e)
      }
    }
  }

  /** Starts the application (once) and opens a project on the folder, running its startup activities. */
  @JvmStatic
  fun openProject(path: java.nio.file.Path): HostProject {
    application
    return HostProjectManager.instance().open(path)
  }

  fun serviceRecords(project: Boolean): List<ServiceRecord> = plugins.flatMap { it.services }.filter { it.project == project }

  fun listenerRecords(project: Boolean): List<ListenerRecord> = plugins.flatMap { it.listeners }.filter { it.project == project }

  fun extensionRecords(point: String): List<ExtensionRecord> = extensionRecords[point].orEmpty()

  fun isProjectLevel(point: String): Boolean = extensionPoints[point]?.project == true

  @JvmStatic
  fun registryDefault(key: String): String? = registryDefaults[key]

  @JvmStatic
  @Suppress("UNCHECKED_CAST")
  fun <T> extensions(point: String, project: Project?): List<T> {
    val area = if (isProjectLevel(point)) project ?: HostProjectManager.instance().openProjects.firstOrNull() else null
    return extensionInstances.getOrPut(point to area) {
      extensionRecords(point).mapNotNull { record ->
        try {
          extensionInstance(record, area)
        }
        catch (e: com.intellij.openapi.extensions.ExtensionNotApplicableException) {
          null
        }
        catch (e: Throwable) {
          log.error("Cannot create extension ${record.attributes} of $point in ${record.plugin.id}", e)
          null
        }
      }
    } as List<T>
  }

  private val extensionListeners = ConcurrentHashMap<String, CopyOnWriteArrayList<com.intellij.openapi.extensions.ExtensionPointListener<Any>>>()

  /** Adds an extension at run time to the point's list (in every area) until the disposable is disposed. */
  @JvmStatic
  @Suppress("UNCHECKED_CAST")
  fun registerExtension(point: String, extension: Any, disposable: com.intellij.openapi.Disposable) {
    fun update(change: (List<Any>) -> List<Any>) {
      val keys = extensionInstances.keys.filter { it.first == point }.ifEmpty { listOf(point to null) }
      for (key in keys) {
        val current = extensionInstances[key] ?: extensions<Any>(point, key.second)
        extensionInstances[key] = change(current)
      }
    }
    update { it + extension }
    extensionListeners[point]?.forEach { it.extensionAdded(extension, HostPluginDescriptor(plugins.first())) }
    Disposer.register(disposable) {
      update { list -> list.filter { it !== extension } }
      extensionListeners[point]?.forEach { it.extensionRemoved(extension, HostPluginDescriptor(plugins.first())) }
    }
  }

  @JvmStatic
  @Suppress("UNCHECKED_CAST")
  fun addExtensionListener(point: String, listener: com.intellij.openapi.extensions.ExtensionPointListener<*>, scope: CoroutineScope) {
    val list = extensionListeners.computeIfAbsent(point) { CopyOnWriteArrayList() }
    list += listener as com.intellij.openapi.extensions.ExtensionPointListener<Any>
    scope.coroutineContext[kotlinx.coroutines.Job]?.invokeOnCompletion { list -= listener }
  }

  /** The object an extension entry stands for: a bean of the point's bean class, or an instance of the class it names. */
  fun extensionInstance(record: ExtensionRecord, project: Project?): Any {
    val beanClass = extensionPoints[record.point]?.beanClass
    if (beanClass != null) return bean(beanClass, record)
    val className = IMPLEMENTATION_ATTRIBUTES.firstNotNullOfOrNull { record.attributes[it] }
                    ?: record.element.child("className")?.textContent?.trim()
                    ?: throw IllegalStateException("no implementation class in ${record.attributes}")
    return instantiate(className, project)
  }

  private fun bean(className: String, record: ExtensionRecord): Any {
    val bean = instantiate(className, null)
    var type: Class<*>? = bean.javaClass
    while (type != null && type != Any::class.java) {
      for (field in type.declaredFields) {
        if (Modifier.isStatic(field.modifiers)) continue
        val name = field.getAnnotation(Attribute::class.java)?.value?.ifEmpty { null } ?: field.name
        val value = record.attributes[name] ?: continue
        field.isAccessible = true
        field.set(bean, convert(value, field.type))
      }
      type = type.superclass
    }
    bean.javaClass.methods.firstOrNull { it.name == "setPluginDescriptor" && it.parameterCount == 1 }
      ?.invoke(bean, HostPluginDescriptor(record.plugin))
    return bean
  }

  private fun convert(value: String, type: Class<*>): Any? = when (type) {
    Boolean::class.javaPrimitiveType, java.lang.Boolean::class.java -> value.toBoolean()
    Int::class.javaPrimitiveType, java.lang.Integer::class.java -> value.toInt()
    else -> if (type.isEnum) type.enumConstants.first { (it as Enum<*>).name.equals(value, ignoreCase = true) } else value
  }

  /**
   * Creates an object of a class the descriptors name: a Kotlin object's instance, or a new instance through the
   * longest constructor whose parameters the host can give (the project, a coroutine scope).
   */
  @JvmStatic
  fun instantiate(className: String, project: Project?): Any {
    val type = Class.forName(className, true, loader)
    type.declaredFields.firstOrNull { it.name == "INSTANCE" && Modifier.isStatic(it.modifiers) && it.type == type }
      ?.let { it.isAccessible = true; return it.get(null) }
    val owner: ComponentManager = project ?: application
    for (constructor in type.declaredConstructors.sortedByDescending { it.parameterCount }) {
      val args = constructor.parameterTypes.map { parameter ->
        when {
          Project::class.java.isAssignableFrom(parameter) && project != null -> project
          CoroutineScope::class.java == parameter -> (owner as HostComponentManager).childScope(className)
          else -> return@map NO_VALUE
        }
      }
      if (args.any { it === NO_VALUE }) continue
      constructor.isAccessible = true
      return try {
        constructor.newInstance(*args.toTypedArray())
      }
      catch (e: java.lang.reflect.InvocationTargetException) {
        throw e.targetException
      }
    }
    throw IllegalStateException("$className has no constructor the host can call")
  }

  /** Hands a notification to the user: the window shows it, a run without a window prints it. */
  @JvmStatic
  fun notify(notification: Notification, project: Project?) {
    notifications += notification
    show("notification [${notification.type}] ${notification.title.orEmpty()}: ${notification.content.orEmpty()}".replace(Regex("<[^>]+>"), ""))
  }

  /** Records and passes on a line the parts show. */
  @JvmStatic
  fun show(line: String) {
    shown += line
    sink(line)
  }

  /**
   * What a dialog or chooser asks: the next --answer if there is one, else the default. A yes/no/cancel dialog
   * takes its button's text or index; `null` means the dialog was cancelled.
   */
  @JvmStatic
  fun ask(question: String, default: String?): String? {
    val answer = synchronized(answers) { answers.removeFirstOrNull() } ?: default
    show("asked: $question -> ${answer ?: "(cancelled)"}")
    return answer
  }

  /** Waits until the pooled threads, the coroutines of services and the event queue have nothing left to do. */
  @JvmStatic
  fun awaitIdle(timeoutMillis: Long = 60_000) {
    val deadline = System.currentTimeMillis() + timeoutMillis
    while (System.currentTimeMillis() < deadline) {
      if (!java.awt.EventQueue.isDispatchThread()) javax.swing.SwingUtilities.invokeAndWait {}
      if (application.isIdle() && HostProjectManager.instance().openProjects.all { (it as HostProject).isIdle() }) return
      Thread.sleep(50)
    }
  }

  /** Closes every project and the application. */
  @JvmStatic
  fun shutdown() {
    for (project in HostProjectManager.instance().openProjects) Disposer.dispose(project)
    Disposer.dispose(application)
  }

  private fun sorted(records: List<ExtensionRecord>): List<ExtensionRecord> =
    records.filter { it.order.startsWith("first") } + records.filter { !it.order.startsWith("first") && !it.order.startsWith("last") } +
    records.filter { it.order.startsWith("last") }

  private val NO_VALUE = Any()
  private val IMPLEMENTATION_ATTRIBUTES =
    listOf("implementation", "implementationClass", "instance", "factoryClass", "serviceImplementation", "provider", "class")
}
