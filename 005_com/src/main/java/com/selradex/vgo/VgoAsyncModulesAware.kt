/*
 * Reloads Go module settings in the background when auto-import reports changed go.mod or go.work
 * files. reloadProject saves documents on the UI thread, chooses between a full rescan and
 * updating only the changed files, and starts a progress task. It then launches a coroutine that
 * finds the files under a read action, fetches module infos, updates VgoModulesRegistry and
 * notifies the tracker, and it finishes the task with a status on every outcome.
 * createModulesAware uses this async variant only when two switches are on, giving it a child
 * scope that is cancelled when the tracker is disposed. A private visitor walks content roots to
 * collect go.mod files and, when enabled, go.work files.
 */
package com.selradex.vgo

import com.selradex.log.logItems
import com.selradex.log.logger
import com.selradex.sdk.GoSdk
import com.selradex.sdk.GoSdkService
import com.selradex.vgo.project.VgoModulesRegistry
import com.intellij.internal.performanceTests.ProjectInitializationDiagnosticService
import com.intellij.openapi.Disposable
import com.intellij.openapi.application.readAction
import com.intellij.openapi.externalSystem.autoimport.ExternalSystemProjectReloadContext
import com.intellij.openapi.externalSystem.autoimport.ExternalSystemRefreshStatus
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.progress.ProgressManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectUtil
import com.intellij.openapi.roots.ProjectFileIndex
import com.intellij.openapi.util.Computable
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.vfs.VfsUtil
import com.intellij.openapi.vfs.VfsUtilCore
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.vfs.VirtualFileVisitor
import com.intellij.openapi.wm.ex.ProgressIndicatorEx
import com.intellij.platform.util.coroutines.childScope
import com.intellij.util.application
import com.intellij.util.containers.mapSmartSet
import java.nio.file.Path
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.time.measureTimedValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Instances come only from createModulesAware, which supplies a scope bound to the tracker's
 * lifetime.
 */
class VgoAsyncModulesAware private constructor(myTracker: VgoStatusTracker, private val cs: CoroutineScope) : VgoModulesAware(myTracker) {

  /**
   * Auto-import watches these paths: every go.mod file under the module's content roots, plus
   * go.work files when workspace mode applies.
   */
  override fun getSettingsFiles(): Set<String> = findAllGoModAndGoWorkFiles().mapSmartSet { it.path }

  override fun reloadProject(context: ExternalSystemProjectReloadContext) {
    if (LOG.isDebugEnabled) LOG.debug("reloadProject: started, context is $context")
    val project = myModule.project
    val activityTracker = ProjectInitializationDiagnosticService.registerTracker(project, "VgoAsyncModulesAware.reloadProject")
    // Saving synchronously first means the files read later match what the editor shows.
    application.invokeAndWait {
      FileDocumentManager.getInstance().saveAllDocuments()
    }
    val files = context.settingsFilesContext
    if (LOG.isDebugEnabled) LOG.debug("reloadProject:\nupdated: ${logItems(files.updated, true, project)}" +
                                      "\ncreated: ${logItems(files.created, true, project)}" +
                                      "\ndeleted: ${logItems(files.deleted, true, project)}")
    // Unknown modifications, any created or deleted file, or an edited go.work can change which
    // modules exist, so each of these forces a full rescan. For example, updated = [a/go.mod] with
    // nothing created or deleted takes the partial path with a per-file task key.
    val updateAllModules = context.hasUndefinedModifications || files.deleted.isNotEmpty() || files.created.isNotEmpty() ||
                           files.updated.any { it.endsWith("go.work") }
    if (LOG.isDebugEnabled) LOG.debug("reloadProject: updateAllModules is $updateAllModules")
    val taskKey = if (updateAllModules) "go.vgo.all.modules.status.task" else VgoStatusTracker.getTaskKey(files.updated)
    val indicator = myTracker.myUpdateProgressManager.startUpdate(taskKey)
    // The work runs on Dispatchers.Default inside cs, so disposing the tracker cancels it through
    // the child scope.
    cs.launch(Dispatchers.Default) {
      var status = ExternalSystemRefreshStatus.SUCCESS
      try {
        // Ties the user's cancel button to this coroutine's scope.
        watchForIndicator(this, indicator)
        val vgoFiles = readAction {
          if (updateAllModules) findAllGoModAndGoWorkFiles() else findGoModuleSettingsFiles(files.updated)
        }
        if (LOG.isDebugEnabled) LOG.debug("reloadProject: go module files to update: ${logItems(vgoFiles, true, project)}")
        val moduleInfoProvider = VgoModuleInfoProvider.getInstance() as VgoModuleInfoProviderEx
        val vgoModules = moduleInfoProvider.getInfosAsync(vgoFiles, myModule, indicator)
        val modulesRegistry = VgoModulesRegistry.getInstance(project)
        if (updateAllModules) {
          modulesRegistry.updateAllModules(myModule, vgoModules)
        }
        else {
          modulesRegistry.updateModules(myModule, vgoModules)
        }
        myTracker.afterDependenciesUpdate(vgoModules, true)
      }
      catch (e: CancellationException) {
        if (LOG.isDebugEnabled) LOG.debug("reloadProject: operation canceled by user")
        status = ExternalSystemRefreshStatus.CANCEL
        throw e
      }
      catch (e: Exception) {
        LOG.error("reloadProject: failed to update Go Module dependencies", e)
        status = ExternalSystemRefreshStatus.FAILURE
      }
      finally {
        // The finally block closes the progress task and the diagnostic activity for success,
        // failure and cancel alike.
        if (LOG.isDebugEnabled) LOG.debug("reloadProject: executeUpdate status is $status")
        myTracker.myUpdateProgressManager.finishUpdate(taskKey, indicator, status)
        activityTracker.activityFinished()
      }
    }
  }

  companion object {
    private val isLogPrinted = AtomicBoolean(false)

    private val LOG = logger("#go-project-model", VgoAsyncModulesAware::class.java)

    @JvmStatic
    fun createModulesAware(statusTracker: VgoStatusTracker, cs: CoroutineScope): VgoModulesAware {
      // If either switch is off, the synchronous VgoModulesAware is returned instead.
      return if (VgoOptimizedModuleInfoProviderImpl.isExecuteInParallel() && Registry.`is`("go.modules.async.scheduler")) {
        printLogOnce()
        val childCs = cs.childScope("VgoAsyncModulesAware for ${statusTracker.myModule.name}")
        // When the tracker is disposed, the child scope is cancelled, which stops any reload still
        // running.
        Disposer.register(statusTracker, Disposable { childCs.cancel("VgoStatusTracker is being disposed, stopping VgoAsyncModulesAware") })
        VgoAsyncModulesAware(statusTracker, childCs)
      }
      else VgoModulesAware(statusTracker)
    }

    private fun printLogOnce() {
      // compareAndSet lets only the first caller log, even under concurrent creation.
      if (isLogPrinted.compareAndSet(false, true)) {
        LOG.info("VgoAsyncModulesAware is enabled")
      }
    }
  }

  /**
   * Each instance collects results into its own list, so every walk uses a fresh visitor.
   */
  private class GoModAndGoWorkVisitor(project: Project, private val addGoWorkFiles: Boolean) :
    VirtualFileVisitor<Any>(VirtualFileVisitor.NO_FOLLOW_SYMLINKS) {

    private val result: MutableList<VirtualFile> = mutableListOf()
    private val fileIndex: ProjectFileIndex = ProjectFileIndex.getInstance(project)

    override fun visitFileEx(file: VirtualFile): Result {
      // A cancelled progress aborts the walk here.
      ProgressManager.checkCanceled()

      val name = file.name
      if (file.isDirectory) {
        // vendor directories and excluded directories are pruned, so go.mod files of vendored
        // dependencies are never collected.
        return if (name == "vendor" || isExcluded(file)) {
          SKIP_CHILDREN
        }
        else {
          CONTINUE
        }
      }
      if (name == "go.mod" || (addGoWorkFiles && name == "go.work")) {
        result.add(file)
      }
      return CONTINUE
    }

    fun findFiles(root: VirtualFile): Collection<VirtualFile> {
      VfsUtilCore.visitChildrenRecursively(root, this)
      return result
    }

    private fun isExcluded(file: VirtualFile): Boolean {
      // The exclusion check runs inside a read action of its own.
      return application.runReadAction(Computable { fileIndex.isExcluded(file) })
    }
  }

  // Cancels the scope once the indicator is canceled
  private fun watchForIndicator(scope: CoroutineScope, indicator: ProgressIndicatorEx) {
    val message = "Indicator was canceled, stopping VgoAsyncModulesAware"
    // The up-front check covers a cancellation that happened before the listener is installed.
    if (indicator.isCanceled) {
      scope.cancel(message)
    }
    val listener = VgoAsyncModulesAwareWatchForIndicatorListenerClosure(scope, message)
    listener.installToProgress(indicator)
  }

  /**
   * Each path is resolved without refreshing the VFS. If any path is missing, the partial list is
   * dropped and a full rescan is returned instead. For example, [a/go.mod, b/go.mod] with b absent
   * yields every file found by findAllGoModAndGoWorkFiles.
   */
  override fun findGoModuleSettingsFiles(paths: Collection<String>): List<VirtualFile> {
    val result = ArrayList<VirtualFile>(paths.size)
    for (path in paths) {
      val file = VfsUtil.findFile(Path.of(path), false)
      if (file == null) {
        LOG.warn("Can't find virtual file by path $path")
        return findAllGoModAndGoWorkFiles()
      }
      result.add(file)
    }
    return result
  }

  private fun findAllGoModAndGoWorkFiles(): List<VirtualFile> {
    // Only the value is used; the measured duration is discarded.
    return measureTimedValue {
      val project = myModule.project
      val sdk = GoSdkService.getInstance(project).getSdk(myModule)
      // go.work files are also collected when the module has no SDK (GoSdk.NULL).
      val findGoWorkFiles = sdk.supportsWorkspaceMode() || sdk == GoSdk.NULL
      val contentRoots = ProjectUtil.getRootManager(myModule).contentRoots
      val files = contentRoots.flatMap { root -> GoModAndGoWorkVisitor(project, findGoWorkFiles).findFiles(root) }
      // Files that are no longer valid are logged and left out of the result.
      val (valid, invalid) = files.partition { it.isValid }
      if (invalid.isNotEmpty()) {
        LOG.warn("Some of the settings files are invalid: $invalid")
      }
      valid
    }.value
  }
}
