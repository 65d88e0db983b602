// The launcher's settings: the settings pages the descriptors register, opened in the window's
// Settings dialog, or, without a window, created, reset and printed.
package host

import com.intellij.AbstractBundle
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ConfigurationException
import com.intellij.openapi.options.ShowSettingsUtil
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.DialogPanel
import java.util.ResourceBundle
import java.util.function.Consumer
import javax.swing.JComponent

class SettingsPage(val record: ExtensionRecord, val project: Project?) {
  val id: String get() = record.attributes["id"] ?: record.attributes["instance"] ?: record.attributes["provider"] ?: "?"

  val displayName: String
    get() = record.attributes["displayName"] ?: record.attributes["key"]?.let { key ->
      val bundle = record.attributes["bundle"] ?: record.plugin.resourceBundle
      bundle?.let { runCatching { AbstractBundle.message(ResourceBundle.getBundle(it, java.util.Locale.ROOT, javaClass.classLoader), key) }.getOrNull() }
    } ?: id

  fun create(): Configurable {
    val className = record.attributes["instance"] ?: record.attributes["implementation"]
    if (className != null) return Host.instantiate(className, project) as Configurable
    val provider = Host.instantiate(record.attributes.getValue("provider"), project)
    return provider.javaClass.getMethod("createConfigurable").invoke(provider) as Configurable
  }
}

class HostSettings : ShowSettingsUtil() {
  fun pages(project: Project?): List<SettingsPage> =
    Host.extensionRecords("com.intellij.applicationConfigurable").map { SettingsPage(it, project) } +
    Host.extensionRecords("com.intellij.projectConfigurable").map { SettingsPage(it, project) }

  override fun showSettingsDialog(project: Project?, nameToSelect: String?) {
    val page = pages(project).firstOrNull { it.displayName == nameToSelect || it.id == nameToSelect }
    if (page != null) edit(project, page.create()) else Host.show("settings: no page named $nameToSelect")
  }

  override fun <T : Configurable?> showSettingsDialog(project: Project?, configurableClass: Class<T>) =
    showSettingsDialog(project, configurableClass, null)

  @Suppress("UNCHECKED_CAST")
  override fun <T : Configurable?> showSettingsDialog(project: Project?, configurableClass: Class<T>, additionalConfiguration: Consumer<in T>?) {
    val page = pages(project).firstOrNull { (it.record.attributes["instance"] ?: it.record.attributes["implementation"]) == configurableClass.name }
    val configurable = (page?.create() ?: Host.instantiate(configurableClass.name, project)) as T
    additionalConfiguration?.accept(configurable)
    edit(project, configurable!!)
  }

  override fun editConfigurable(project: Project?, configurable: Configurable): Boolean = edit(project, configurable)

  /** Shows one settings page; OK applies it. Without a window the page is created, reset and answered from --answer. */
  fun edit(project: Project?, configurable: Configurable): Boolean = MainWindow.current?.editSettings(configurable) ?: run {
    val component = configurable.createComponent()
    configurable.reset()
    Host.show("settings page '${configurable.displayName}' opened: ${component?.javaClass?.name}")
    val ok = Host.ask("apply settings page '${configurable.displayName}'?", "Cancel") == "OK"
    if (ok) apply(configurable, component)
    configurable.disposeUIResources()
    ok
  }

  /** OK on a page: a modified page is applied, unless its UI-builder panel has a problem, which refuses it. */
  fun apply(configurable: Configurable, component: JComponent?) {
    if (!configurable.isModified) return
    (component as? DialogPanel)?.validateAll()?.firstOrNull()?.let { throw ConfigurationException(it.message) }
    configurable.apply()
  }
}
