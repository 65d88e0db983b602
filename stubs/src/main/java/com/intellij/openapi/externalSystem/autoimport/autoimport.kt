// Host stand-in: the tracking of external build projects: a registered project aware is reloaded when it is
// activated and whenever it is marked dirty and a refresh is asked for.
package com.intellij.openapi.externalSystem.autoimport

import com.intellij.openapi.Disposable
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.externalSystem.model.ProjectSystemId
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import java.util.concurrent.ConcurrentHashMap

data class ExternalSystemProjectId(val systemId: ProjectSystemId, val externalProjectPath: String) {
  val debugName: String get() = "$systemId ($externalProjectPath)"
}

enum class ExternalSystemRefreshStatus { SUCCESS, FAILURE, CANCEL }

interface ExternalSystemProjectListener {
  fun onProjectReloadStart() {}

  fun onProjectReloadFinish(status: ExternalSystemRefreshStatus) {}

  fun onSettingsFilesListChange() {}
}

interface ExternalSystemSettingsFilesReloadContext {
  val updated: Set<String>
  val created: Set<String>
  val deleted: Set<String>
}

interface ExternalSystemProjectReloadContext {
  val isExplicitReload: Boolean
  val hasUndefinedModifications: Boolean
  val settingsFilesContext: ExternalSystemSettingsFilesReloadContext
}

interface ExternalSystemProjectAware {
  fun getProjectId(): ExternalSystemProjectId

  fun getSettingsFiles(): Set<String>

  fun subscribe(listener: ExternalSystemProjectListener, parentDisposable: Disposable)

  fun reloadProject(context: ExternalSystemProjectReloadContext)
}

private class ReloadContext(override val isExplicitReload: Boolean, override val hasUndefinedModifications: Boolean,
                            override val settingsFilesContext: ExternalSystemSettingsFilesReloadContext) : ExternalSystemProjectReloadContext {
  override fun toString(): String = "ReloadContext(explicit=$isExplicitReload, undefined=$hasUndefinedModifications, files=$settingsFilesContext)"
}

private data class FilesContext(override val updated: Set<String>, override val created: Set<String>,
                                override val deleted: Set<String>) : ExternalSystemSettingsFilesReloadContext

/**
 * The tracker of a project. It reloads a project aware on activation (all its settings files count as new), and
 * when a refresh is scheduled for projects marked dirty (all files count as changed in an undefined way).
 */
class ExternalSystemProjectTracker(private val project: Project) {
  private val projects = ConcurrentHashMap<ExternalSystemProjectId, ExternalSystemProjectAware>()
  private val dirty = ConcurrentHashMap.newKeySet<ExternalSystemProjectId>()

  fun register(projectAware: ExternalSystemProjectAware) {
    projects[projectAware.getProjectId()] = projectAware
  }

  fun register(projectAware: ExternalSystemProjectAware, parentDisposable: Disposable) {
    register(projectAware)
    Disposer.register(parentDisposable) { remove(projectAware.getProjectId()) }
  }

  fun remove(id: ExternalSystemProjectId) {
    projects.remove(id)
    dirty.remove(id)
  }

  fun activate(id: ExternalSystemProjectId) {
    val aware = projects[id] ?: return
    reload(aware, ReloadContext(false, true, FilesContext(emptySet(), aware.getSettingsFiles(), emptySet())))
  }

  fun markDirty(id: ExternalSystemProjectId) {
    dirty += id
  }

  fun markDirtyAllProjects() {
    dirty += projects.keys
  }

  fun scheduleProjectRefresh() {
    val ids = dirty.toList()
    dirty.clear()
    for (id in ids) {
      val aware = projects[id] ?: continue
      reload(aware, ReloadContext(true, true, FilesContext(aware.getSettingsFiles(), emptySet(), emptySet())))
    }
  }

  fun scheduleChangeProcessing() = scheduleProjectRefresh()

  private fun reload(aware: ExternalSystemProjectAware, context: ExternalSystemProjectReloadContext) {
    ApplicationManager.getApplication().executeOnPooledThread {
      if (!project.isDisposed) aware.reloadProject(context)
    }
  }

  companion object {
    @JvmStatic
    fun getInstance(project: Project): ExternalSystemProjectTracker = project.getService(ExternalSystemProjectTracker::class.java)
  }
}

/** The project's auto-reload setting. */
class ExternalSystemProjectTrackerSettings {
  enum class AutoReloadType { ALL, SELECTIVE, NONE }

  var autoReloadType: AutoReloadType = AutoReloadType.SELECTIVE

  companion object {
    @JvmStatic
    fun getInstance(project: Project): ExternalSystemProjectTrackerSettings = project.getService(ExternalSystemProjectTrackerSettings::class.java)
  }
}
