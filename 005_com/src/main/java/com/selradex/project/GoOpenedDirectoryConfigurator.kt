package com.selradex.project

import com.selradex.GoPluginDisposable
import com.selradex.log.logItems
import com.selradex.vgo.disableVgoIntegration
import com.selradex.vgo.mod.VgoFileType
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ReadAction
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.impl.getOrInitializeModule
import com.intellij.openapi.util.Ref
import com.intellij.openapi.vfs.VfsUtil
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.platform.DirectoryProjectConfigurator
import com.intellij.psi.search.FileTypeIndex
import com.intellij.util.concurrency.NonUrgentExecutor

class GoOpenedDirectoryConfigurator : DirectoryProjectConfigurator {
  /**
   * Configuration is skipped when:
   * - Unit test mode is on
   * - [isProjectCreatedWithWizard] is `true`
   *
   * Otherwise, if the opened directory lies under one of the GOPATH roots (see [getGoPathRoots])
   * and the module contains no `go.mod` files, Go Modules integration is disabled.
   */
  override fun configureProject(
    project: Project,
    baseDir: VirtualFile,
    moduleRef: Ref<Module>,
    isProjectCreatedWithWizard: Boolean,
  ) {
    if (LOG.isDebugEnabled) {
      LOG.debug("Starting project configuration for directory: ${baseDir.path}")
    }
    if (ApplicationManager.getApplication().isUnitTestMode) {
      if (LOG.isDebugEnabled) {
        LOG.debug("Skipping configuration - unit test mode")
      }
      return
    }
    if (isProjectCreatedWithWizard) {
      if (LOG.isDebugEnabled) {
        LOG.debug("Skipping configuration - project created with wizard")
      }
      return
    }
    // The module is resolved on the calling thread, before the rest of the work moves to a pooled
    // thread.
    val module = moduleRef.getOrInitializeModule(project, baseDir)
    ApplicationManager.getApplication().executeOnPooledThread {
      // The project can be disposed before this pooled task starts.
      if (project.isDisposed) {
        if (LOG.isDebugEnabled) {
          LOG.debug("Project is disposed, stopping configuration")
        }
        return@executeOnPooledThread
      }
      if (LOG.isDebugEnabled) {
        LOG.debug("Retrieving GOPATH roots")
      }
      val goPathRoots = getGoPathRoots(project)
      if (LOG.isDebugEnabled) {
        LOG.debug("Found GOPATH roots: ${logItems(goPathRoots, project = project)}")
      }
      // This runs in smart mode so the file-type index can be queried. It is cancelled once the
      // plugin disposable for this module is disposed.
      val promise = ReadAction.nonBlocking<Boolean> {
        return@nonBlocking isGopathBasedProject(module, goPathRoots, baseDir)
      }
        .inSmartMode(project)
        .expireWith(GoPluginDisposable.getInstance(module))
        .submit(NonUrgentExecutor.getInstance())
      promise.then { isGopathBasedProject ->
        if (LOG.isDebugEnabled) {
          LOG.debug("NBRA: isGopathBasedProject: $isGopathBasedProject")
        }
        // Disabling vgo integration is handed to the event dispatch thread. The project is checked
        // again because it may have been disposed while the read action ran.
        ApplicationManager.getApplication().invokeLater {
          if (!project.isDisposed && isGopathBasedProject) {
            if (LOG.isDebugEnabled) {
              LOG.debug("NBRA: invokeLater: disable vgo integration")
            }
            project.disableVgoIntegration(LOG, true)
          } else {
            if (LOG.isDebugEnabled) {
              LOG.debug("NBRA: invokeLater: skipping: project is disposed or not GOPATH based project")
            }
          }
        }
      }
    }
  }

  /**
   * The ancestry check is strict, so opening a GOPATH root itself does not count as lying under
   * GOPATH. This also returns false once the module is disposed.
   */
  private fun isGopathBasedProject(module: Module, goPathRoots: List<VirtualFile>, baseDir: VirtualFile): Boolean {
    return !module.isDisposed // read action is executed in smart mode - so we can trust `dumb aware` api like FileTypeIndex#containsFileOfType

           // Skip if the module already contains a `go.mod` file.
           && !FileTypeIndex.containsFileOfType(VgoFileType, module.moduleContentScope)

           // We check that opened directory lies under one of the GOPATH roots.
           // Go Modules integration is disabled in this case.
           && goPathRoots.any { goPath ->
      VfsUtil.isAncestor(goPath, baseDir, true)
    }
  }
}
