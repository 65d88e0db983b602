// The launcher's project: a folder with its own services, message bus and extensions.
package host

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VirtualFile
import java.nio.file.Path

class HostProject(val path: Path?) : HostComponentManager(true), Project {
  override val bus = HostMessageBus(this, Host.application.bus)
  @Volatile private var initialized = false

  fun markInitialized() {
    initialized = true
  }

  override fun getName(): String = path?.fileName?.toString() ?: "Default"

  override fun getBasePath(): String? = path?.toString()

  override fun getBaseDir(): VirtualFile? = path?.let { LocalFileSystem.getInstance().findFileByNioFile(it) }

  override fun getProjectFilePath(): String? = path?.resolve(".idea/misc.xml")?.toString()

  override fun getLocationHash(): String = name + Integer.toHexString((path?.toString() ?: "").hashCode())

  override fun isOpen(): Boolean = !isDisposed && path != null

  override fun isInitialized(): Boolean = initialized

  override fun isDefault(): Boolean = path == null

  override fun dispose() {
    super.dispose()
    HostProjectManager.instance().closed(this)
  }

  override fun toString(): String = "Project(${basePath ?: "default"})"
}
