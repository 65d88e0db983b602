// The launcher's reading of plug-in descriptors: each META-INF/plugin.xml on the class path, with the
// files it includes. What they declare is kept as plain records that Host turns into objects on request.
package host

import org.w3c.dom.Element
import java.net.URL
import javax.xml.parsers.DocumentBuilderFactory

class PluginRecord(val id: String, val name: String, val source: URL) {
  val services = mutableListOf<ServiceRecord>()
  val extensions = mutableListOf<ExtensionRecord>()
  val extensionPoints = mutableListOf<ExtensionPointRecord>()
  val actions = mutableListOf<ActionRecord>()
  val groups = mutableListOf<GroupRecord>()
  val listeners = mutableListOf<ListenerRecord>()
  val registryKeys = mutableListOf<Pair<String, String>>()
  var resourceBundle: String? = null
}

class ServiceRecord(val plugin: PluginRecord, val project: Boolean, val serviceInterface: String, val implementation: String)

class ExtensionRecord(val plugin: PluginRecord, val point: String, val attributes: Map<String, String>, val element: Element) {
  val order: String get() = attributes["order"] ?: ""
}

class ExtensionPointRecord(val plugin: PluginRecord, val name: String, val beanClass: String?, val interfaceClass: String?, val project: Boolean)

class ActionRecord(val plugin: PluginRecord, val id: String, val className: String, val text: String?, val description: String?,
                   val addToGroups: List<String>)

class GroupRecord(val plugin: PluginRecord, val id: String, val className: String?, val text: String?, val popup: Boolean,
                  val children: List<String>, val addToGroups: List<String>)

class ListenerRecord(val plugin: PluginRecord, val project: Boolean, val className: String, val topic: String)

object Descriptors {
  fun load(loader: ClassLoader): List<PluginRecord> =
    loader.getResources("META-INF/plugin.xml").toList().distinctBy { it.toString() }.map { read(it, loader) }

  private fun parse(url: URL): Element {
    val factory = DocumentBuilderFactory.newInstance()
    factory.isNamespaceAware = false
    return url.openStream().use { factory.newDocumentBuilder().parse(it).documentElement }
  }

  private fun read(url: URL, loader: ClassLoader): PluginRecord {
    val root = parse(url)
    val id = root.child("id")?.textContent?.trim() ?: root.child("name")?.textContent?.trim() ?: url.toString()
    val plugin = PluginRecord(id, root.child("name")?.textContent?.trim() ?: id, url)
    readInto(root, plugin, loader)
    return plugin
  }

  private fun readInto(root: Element, plugin: PluginRecord, loader: ClassLoader) {
    root.getAttribute("resource-bundle").takeIf { it.isNotEmpty() }?.let { plugin.resourceBundle = it }
    for (element in root.children()) {
      when (element.tagName) {
        "resource-bundle" -> plugin.resourceBundle = element.textContent.trim()
        "xi:include" -> include(element.getAttribute("href"), plugin, loader)
        "depends" -> element.getAttribute("config-file").takeIf { it.isNotEmpty() }?.let { include(it, plugin, loader) }
        "extensionPoints" -> for (ep in element.children()) {
          val qualified = ep.getAttribute("qualifiedName").ifEmpty { plugin.id + "." + ep.getAttribute("name") }
          plugin.extensionPoints += ExtensionPointRecord(plugin, qualified, ep.getAttribute("beanClass").ifEmpty { null },
                                                         ep.getAttribute("interface").ifEmpty { null },
                                                         ep.getAttribute("area") == "IDEA_PROJECT")
        }
        "extensions" -> {
          val ns = element.getAttribute("defaultExtensionNs").ifEmpty { element.getAttribute("xmlns") }
          for (ext in element.children()) readExtension(plugin, ns, ext)
        }
        "actions" -> {
          element.getAttribute("resource-bundle").takeIf { it.isNotEmpty() }?.let { plugin.resourceBundle = it }
          for (action in element.children()) readAction(plugin, action, null)
        }
        "applicationListeners", "projectListeners" -> for (listener in element.children()) {
          plugin.listeners += ListenerRecord(plugin, element.tagName == "projectListeners", listener.getAttribute("class"),
                                             listener.getAttribute("topic"))
        }
      }
    }
  }

  private fun include(href: String, plugin: PluginRecord, loader: ClassLoader) {
    val path = if (href.startsWith("/")) href.substring(1) else "META-INF/$href"
    val url = loader.getResource(path) ?: throw IllegalStateException("${plugin.id}: included file $href not found")
    readInto(parse(url), plugin, loader)
  }

  private fun readExtension(plugin: PluginRecord, ns: String, element: Element) {
    val point = if (ns.isEmpty()) element.tagName else "$ns.${element.tagName}"
    val attributes = element.attributeMap()
    when (point) {
      "com.intellij.applicationService", "com.intellij.projectService" -> {
        val implementation = attributes["serviceImplementation"] ?: return
        plugin.services += ServiceRecord(plugin, point == "com.intellij.projectService",
                                         attributes["serviceInterface"] ?: implementation, implementation)
      }
      "com.intellij.registryKey" -> plugin.registryKeys += attributes.getValue("key") to (attributes["defaultValue"] ?: "")
      else -> plugin.extensions += ExtensionRecord(plugin, point, attributes, element)
    }
  }

  private fun readAction(plugin: PluginRecord, element: Element, parent: String?): String? {
    val addTo = element.children().filter { it.tagName == "add-to-group" }.map { it.getAttribute("group-id") } +
                listOfNotNull(parent)
    return when (element.tagName) {
      "action" -> {
        val id = element.getAttribute("id").ifEmpty { element.getAttribute("class") }
        plugin.actions += ActionRecord(plugin, id, element.getAttribute("class"), element.getAttribute("text").ifEmpty { null },
                                       element.getAttribute("description").ifEmpty { null }, addTo)
        id
      }
      "group" -> {
        val id = element.getAttribute("id").ifEmpty { "${plugin.id}.group${plugin.groups.size}" }
        val children = element.children().mapNotNull { readAction(plugin, it, null) }
        plugin.groups += GroupRecord(plugin, id, element.getAttribute("class").ifEmpty { null }, element.getAttribute("text").ifEmpty { null },
                                     element.getAttribute("popup") == "true", children, addTo)
        id
      }
      "reference" -> element.getAttribute("ref").ifEmpty { element.getAttribute("id") }
      "separator" -> SEPARATOR
      else -> null
    }
  }

  const val SEPARATOR = "<separator>"
}

internal fun Element.children(): List<Element> =
  (0 until childNodes.length).map { childNodes.item(it) }.filterIsInstance<Element>()

internal fun Element.child(name: String): Element? = children().firstOrNull { it.tagName == name }

internal fun Element.attributeMap(): Map<String, String> =
  (0 until attributes.length).associate { attributes.item(it).nodeName to attributes.item(it).nodeValue }
