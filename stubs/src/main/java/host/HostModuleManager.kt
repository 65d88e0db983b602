// The launcher's modules: a project is one module, named after its folder, holding the whole folder.
package host

import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.project.Project

class HostModuleManager(private val project: Project) : ModuleManager() {
  private val moduleList: Array<Module> by lazy {
    val path = project.basePath ?: return@lazy Module.EMPTY_ARRAY
    arrayOf(HostModule(project, project.name, path))
  }

  override fun getModules(): Array<Module> = moduleList
}

class HostModule(private val project: Project, private val name: String, private val path: String) :
  HostComponentManager(true), Module {
  override val bus = HostMessageBus(this, (project as HostProject).bus)

  override fun getName(): String = name

  override fun getProject(): Project = project

  override fun getModuleFilePath(): String = path

  override fun toString(): String = "Module($name)"
}
