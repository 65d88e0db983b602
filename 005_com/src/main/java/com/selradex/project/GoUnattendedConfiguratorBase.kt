/*
 * Prepares a project for unattended Go use: it finds the modules that contain Go files, enables Go
 * support on them, initializes the Go SDK and downloads dependencies for each non-vendored go.mod
 * directory. The module list from getGoModules is the input that enableGoSupport and both download
 * methods take. Index queries run in smart read actions, and SDK and Go-support changes run on the
 * EDT. Subclasses supply only the logger.
 */
package com.selradex.project

import com.selradex.GoFileType
import com.selradex.i18n.GoBundle
import com.selradex.sdk.GoSdk
import com.selradex.sdk.GoSdkService
import com.selradex.sdk.GoSdkUtil
import com.selradex.sdk.combobox.GoSdkList
import com.selradex.vendor.GoVendoringUtil
import com.selradex.vgo.mod.quickfix.VgoModuleDownloader
import com.selradex.vgo.project.VgoDependency
import com.selradex.vgo.project.VgoModuleOrWorkspace
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.readAction
import com.intellij.openapi.application.smartReadAction
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.search.FileTypeIndex
import com.intellij.psi.search.FilenameIndex
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
abstract class GoUnattendedConfiguratorBase {

  internal abstract fun log(): Logger

  internal suspend fun getGoModules(project: Project): List<Module> {
    // smartReadAction waits until indexing is finished, because the FileTypeIndex lookup in
    // hasGoFiles needs the indexes.
    return smartReadAction(project) { ModuleManager.getInstance(project).modules.filter { it.hasGoFiles() } }
  }

  internal fun Module.hasGoFiles(): Boolean {
    return FileTypeIndex.containsFileOfType(GoFileType.INSTANCE, moduleContentScope)
  }

  internal suspend fun enableGoSupport(goModules: List<Module>) {
    withContext(Dispatchers.EDT, GoUnattendedConfiguratorBaseEnableGoSupportClosure2(goModules, this))
  }

  internal suspend fun automaticallyInitializeSdk(project: Project) {
    log().debug("Reload Go SDK list")
    // The SDK list is reloaded before the EDT block, so automatic initialization sees the current
    // SDKs.
    GoSdkList.getInstance().reloadSdks(project) { }
    withContext(Dispatchers.EDT) {
      log().info("Initializing Go SDK...")
      val sdkService = GoSdkService.getInstance(project)
      val before: GoSdk = sdkService.getSdk(null)
      GoSdkUtil.automaticallyInitializeSdk(project, null)
      val after: GoSdk = sdkService.getSdk(null)

      // If initialization changed the SDK, the previous SDK is kept on the project under
      // CLI_ORIGINAL_SDK; an unchanged SDK is only logged.
      if (before != after) {
        log().info("Updated Go SDK configuration\nBefore ${before.version} => ${before.homeUrl}\nAfter ${after.version} => ${after.homeUrl}")
        project.putUserData(GoSdkService.CLI_ORIGINAL_SDK, before)
      }
      else {
        log().info("Go SDK: ${after.version} => ${after.homeUrl}")
      }
      log().info("Go SDK is initialized")
    }
  }

  internal suspend fun downloadDependencies(project: Project, goModules: List<Module>) {
    val goDependencies = getVgoModules(project, goModules)
    withContext(Dispatchers.EDT, GoUnattendedConfiguratorBaseDownloadDependenciesClosure2(goDependencies, this, project))
  }

  @ApiStatus.Experimental
  internal suspend fun downloadDependenciesAsync(project: Project, goModules: List<Module>) {
    val goDependencies = getVgoModules(project, goModules)
    // Each module can have several go.mod directories, and each directory gets its own
    // downloadModule call, with the directory wrapped as its root.
    goDependencies.forEach { (goModule, dirs) ->
      dirs.forEach {
        log().info("Downloading Go module dependencies async ($it)...")
        val title: String = GoBundle.message("go.command.line.inspection.project.configurator.download.dependencies")
        VgoModuleDownloader.downloadModule(project, goModule, DummyModuleOrWorkspace(it), null, title, true)
        log().info("Go module dependencies are downloaded async ($it)")
      }
    }
  }

  // Maps each module to the directories of its non-vendored go.mod files
  private suspend fun getVgoModules(project: Project, modules: List<Module>): Map<Module, Collection<VirtualFile>> {
    val result = mutableMapOf<Module, Collection<VirtualFile>>()
    modules.forEach { module ->
      val files = smartReadAction(project) {
        FilenameIndex.getVirtualFilesByName("go.mod", module.moduleContentScope)
      }
      // Vendoring is checked per file, each check in its own read action after the index query.
      val goFiles = files.filter { readAction { !GoVendoringUtil.isVendoredFile(it, module) } }
      // Each go.mod is mapped to its containing directory, and a file with no parent is dropped.
      result[module] = goFiles.mapNotNull { it.parent }
    }
    return result
  }

  /**
   * Wraps a bare directory as a VgoModuleOrWorkspace whose root is that directory, so it can be
   * passed to downloadModule.
   */
  class DummyModuleOrWorkspace(
    override val root: VirtualFile
  ) : VgoModuleOrWorkspace {
    override val dependencies: Collection<VgoDependency>
      get() = TODO()

    override fun toString(): String = "DummyModuleOrWorkspace(root=$root)"
  }
}
