// The launcher's project manager: opens a folder as a project, runs the directory project configurators on it, then its
// startup activities.
package host

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.project.impl.ProjectServiceContainerCustomizer
import com.intellij.openapi.startup.ProjectActivity
import com.intellij.openapi.startup.StartupActivity
import com.intellij.openapi.util.Ref
import com.intellij.platform.DirectoryProjectConfigurator
import kotlinx.coroutines.runBlocking
import java.nio.file.Path
import java.util.concurrent.CopyOnWriteArrayList

class HostProjectManager : ProjectManager() {
  private val projects = CopyOnWriteArrayList<HostProject>()
  private val defaultProject by lazy { HostProject(null) }

  override fun getOpenProjects(): Array<Project> = projects.toTypedArray()

  override fun getDefaultProject(): Project = defaultProject

  fun open(path: Path): HostProject {
    val project = HostProject(path.toAbsolutePath().normalize())
    projects += project
    for (customizer in Host.extensions<ProjectServiceContainerCustomizer>(CUSTOMIZER_POINT, null)) {
      customizer.serviceRegistered(project)
    }
    configure(project)
    for (point in STARTUP_POINTS) {
      for (activity in Host.extensions<Any>(point, project)) {
        try {
          when (activity) {
            is ProjectActivity -> runBlocking { activity.execute(project) }
            is StartupActivity -> activity.runActivity(project)
          }
        }
        catch (e: Throwable) {
          Logger.getInstance(HostProjectManager::class.java).error("Startup activity ${activity.javaClass.name} failed", e)
        }
      }
    }
    project.markInitialized()
    return project
  }

  /** Runs the registered directory project configurators on the opened folder, on the event thread where they ask for it. */
  private fun configure(project: HostProject) {
    val baseDir = project.baseDir ?: return
    val moduleRef = Ref<Module>()
    for (configurator in Host.extensions<DirectoryProjectConfigurator>(CONFIGURATOR_POINT, null)) {
      val configure = { configurator.configureProject(project, baseDir, moduleRef, false) }
      try {
        if (configurator.isEdtRequired) ApplicationManager.getApplication().invokeAndWait(configure) else configure()
      }
      catch (e: Throwable) {
        Logger.getInstance(HostProjectManager::class.java).error("Directory project configurator ${configurator.javaClass.name} failed", e)
      }
    }
  }

  internal fun closed(project: HostProject) {
    projects -= project
  }

  companion object {
    const val CUSTOMIZER_POINT = "com.intellij.projectServiceContainerCustomizer"
    const val CONFIGURATOR_POINT = "com.intellij.directoryProjectConfigurator"
    val STARTUP_POINTS = listOf("com.intellij.postStartupActivity", "com.intellij.backgroundPostStartupActivity", "com.intellij.startupActivity")

    fun instance(): HostProjectManager = ProjectManager.getInstance() as HostProjectManager
  }
}
