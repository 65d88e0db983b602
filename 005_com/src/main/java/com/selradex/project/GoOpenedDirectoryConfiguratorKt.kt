/*
 * Builds the list of GOPATH roots that GoOpenedDirectoryConfigurator checks the opened directory
 * against. User-defined libraries always come first. The rest comes from the host environment plus
 * the default GOPATH, or, when the project runs under WSL, from the WSL GOPATH URLs.
 */
@file:JvmName("GoOpenedDirectoryConfiguratorKt")

package com.selradex.project

import com.selradex.execution.GoWslUtil
import com.selradex.log.logger
import com.selradex.sdk.GoSdkUtil
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.vfs.VirtualFileManager
import com.intellij.util.SmartList
import com.intellij.util.containers.addIfNotNull

internal val LOG: Logger = logger("#go-project-model", GoOpenedDirectoryConfigurator::class.java)

internal fun getGoPathRoots(project: Project): List<VirtualFile> {
  val roots = SmartList<VirtualFile>()
  roots.addAll(GoApplicationLibrariesService.getUserDefinedLibraries())
  val wsl = GoWslUtil.getWsl(project)
  if (wsl == null) {
    roots.addAll(GoSdkUtil.getGoPathsRootsFromEnvironment(project, null))
    roots.addIfNotNull(GoSdkUtil.getDefaultGoPath())
  }
  else {
    val goPathUrls = GoWslUtil.getGoPathUrls(wsl)
    // URLs that VirtualFileManager cannot resolve are dropped instead of being added as null.
    val files = goPathUrls.mapNotNull { VirtualFileManager.getInstance().findFileByUrl(it) }
    roots.addAll(files)
  }
  return roots
}
