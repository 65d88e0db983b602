// A loaded plug-in as the parts see it.
package host

import com.intellij.ide.plugins.IdeaPluginDescriptor
import com.intellij.openapi.extensions.PluginDescriptor
import com.intellij.openapi.extensions.PluginId

class HostPluginDescriptor(val record: PluginRecord) : PluginDescriptor, IdeaPluginDescriptor {
  override fun getPluginId(): PluginId = PluginId.getId(record.id)

  override fun getName(): String = record.name

  override fun getVersion(): String = "1.0"

  override fun getVendor(): String = ""

  override fun getPluginClassLoader(): ClassLoader = HostPluginDescriptor::class.java.classLoader

  override fun isEnabled(): Boolean = true
}
