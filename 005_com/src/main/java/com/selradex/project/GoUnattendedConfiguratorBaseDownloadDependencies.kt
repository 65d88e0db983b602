/*
 * Downloads Go module dependencies for every root of every module in the map, one root at a time.
 * The internal closure lets this private extension function be passed where a suspend function of
 * a CoroutineScope is expected, and forwards its captured arguments to it.
 */
package com.selradex.project

import com.selradex.i18n.GoBundle
import com.selradex.vgo.mod.quickfix.VgoModuleDownloader
import com.intellij.openapi.application.writeIntentReadAction
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

/**
 * Walks modules and then their roots in the map's iteration order, so an empty map or root
 * collection downloads nothing.
 */
private suspend fun GoUnattendedConfiguratorBase.doDownloadDependencies(vgoModules: Map<Module, Collection<VirtualFile>>, project: Project) {
  for ((goModule, vgoModuleRoots) in vgoModules) {
    for (vgoModuleRoot in vgoModuleRoots) {
      log().info("Downloading Go module dependencies ($vgoModuleRoot)...")
      val title = GoBundle.message("go.command.line.inspection.project.configurator.download.dependencies")
      // The download runs under write-intent read access for its whole duration.
      writeIntentReadAction {
        VgoModuleDownloader.downloadModule(project, goModule,
                                           GoUnattendedConfiguratorBase.DummyModuleOrWorkspace(vgoModuleRoot),
                                           null, title, false)
      }
      // Logged only after downloadModule returns; an exception stops the loop and skips the
      // remaining roots.
      log().info("Go module dependencies are downloaded ($vgoModuleRoot)")
    }
  }
}

/** Downloads the dependencies of the modules' Go modules (on the event thread, where the base class runs it). */
internal class GoUnattendedConfiguratorBaseDownloadDependenciesClosure2(private val vgoModules: Map<Module, Collection<VirtualFile>>,
                                                                       private val base: GoUnattendedConfiguratorBase,
                                                                       private val project: Project) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
  /**
   * The scope argument is unused.
   */
  override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
    base.doDownloadDependencies(vgoModules, project)
  }
}
