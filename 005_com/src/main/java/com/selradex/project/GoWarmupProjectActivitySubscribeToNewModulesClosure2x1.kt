/*
 * For each workspace model change, the changed module entities are narrowed to modules that exist
 * in the storage after the change, do not yet have Go support enabled, and contain Go files. The
 * resulting list is then passed to the activity's shared warmup.
 */
package com.selradex.project

import com.intellij.openapi.application.smartReadAction
import com.intellij.openapi.project.Project
import com.intellij.platform.workspace.jps.entities.ModuleEntity
import com.intellij.platform.workspace.storage.VersionedStorageChange
import com.intellij.workspaceModel.ide.legacyBridge.findModule

// Warms up modules added by a workspace model change that contain Go files but have no Go support enabled yet.
internal class GoWarmupProjectActivitySubscribeToNewModulesClosure2x1(private val event: VersionedStorageChange,
                                                                      private val activity: GoWarmupProjectActivity,
                                                                      private val project: Project) : suspend () -> Unit {
  override suspend fun invoke() {
    val moduleChanges = event.getChanges(ModuleEntity::class.java)
    val newGoModules = moduleChanges.mapNotNull {
      // Removed entities have no newEntity and are dropped here. Modified entities still pass
      // through, and the Go-support check below filters out those that are already set up.
      val entity = it.newEntity ?: return@mapNotNull null
      val module = entity.findModule(event.storageAfter) ?: return@mapNotNull null
      if (GoModuleSettings.getInstance(module).isGoSupportEnabled) return@mapNotNull null
      // smartReadAction waits until indexing is done, so the Go-file check reads the module in
      // smart mode.
      val hasGoFiles = smartReadAction(project) { with(activity) { module.hasGoFiles() } }
      if (hasGoFiles) {
        GoWarmupProjectActivity.LOG.info("Detected the new Go module '${module.name}'")
        return@mapNotNull module
      }
      else {
        return@mapNotNull null
      }
    }

    // This call also runs when no new Go module was found, in which case warmUpGoModules receives
    // an empty list.
    activity.warmUpGoModules(project, newGoModules)
  }
}
