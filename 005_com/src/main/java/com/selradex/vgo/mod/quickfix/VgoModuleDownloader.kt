/*
 * Runs `go mod download -json` for Go modules in two ways: for one module on demand, or for all
 * non-vendored modules in the background. The on-demand path runs the command through GoExecutor,
 * notifies the user how many modules downloaded and then syncs. The background path is gated by
 * project trust, the settings, a system property, headless mode and SDK validity. It then queues a
 * merged update, which runs each module's download under one background progress, collects the
 * modules that gained dependencies and schedules a dependency update for their roots. Both paths
 * wrap their work in matching start and finish calls on VgoStatusTracker.
 */
package com.selradex.vgo.mod.quickfix

import com.selradex.log.logger
import com.selradex.GoNotifications
import com.selradex.i18n.GoBundle
import com.selradex.sdk.GoSdkService
import com.selradex.util.GoExecutor
import com.selradex.util.runGoExecutorTask
import com.selradex.util.GoHistoryProcessListener
import com.selradex.vgo.VgoRootToModule
import com.selradex.vgo.VgoStatusTracker
import com.selradex.vgo.configuration.VgoProjectSettings
import com.selradex.vgo.configuration.VgoSettings
import com.selradex.vgo.project.VgoModule
import com.selradex.vgo.project.VgoModuleOrWorkspace
import com.selradex.vgo.statistics.VgoCounterUsagesCollector
import com.intellij.ide.trustedProjects.TrustedProjects
import com.intellij.ide.trustedProjects.TrustedProjectsListener
import com.intellij.notification.NotificationType
import com.intellij.notification.Notifications
import com.intellij.openapi.Disposable
import com.intellij.openapi.command.CommandProcessor
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.module.Module
import com.intellij.openapi.progress.runBlockingCancellable
import com.intellij.openapi.progress.impl.CoreProgressManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.platform.ide.progress.withBackgroundProgress
import com.intellij.platform.util.progress.RawProgressReporter
import com.intellij.platform.util.progress.reportRawProgress
import kotlinx.coroutines.CoroutineScope
import com.intellij.util.Alarm
import com.intellij.util.getApplication
import com.intellij.util.ui.update.DisposableUpdate
import com.intellij.util.ui.update.MergingQueueUtil
import com.intellij.util.ui.update.MergingUpdateQueue
import com.intellij.util.ui.update.Update
import java.util.concurrent.CancellationException
import org.jetbrains.annotations.ApiStatus

private val LOG = logger("#go-project-model", VgoModuleDownloader::class.java)

class VgoModuleDownloader(
  val project: Project,
  val module: Module?,
  parent: Disposable,
) : Disposable {
  companion object {
    /**
     * A project-level value overrides the global one when it is set, and the system property set
     * to true disables downloading either way. For example, project null with global true gives
     * enabled, while project false gives disabled whatever the global value is.
     */
    private fun isDownloadEnabled(project: Project): Boolean {
      val globallyEnabled = VgoSettings.getInstance().isAutomaticDependenciesDownloadGloballyEnabled
      val projectEnabled = VgoProjectSettings.getInstance(project).isAutomaticDependenciesDownloadEnabled
      return (projectEnabled ?: globallyEnabled) && !java.lang.Boolean.getBoolean("go.disable.automatic.module.download")
    }

    @JvmStatic
    fun downloadModule(
      project: Project,
      module: Module?,
      moduleOrWorkspace: VgoModuleOrWorkspace,
      modulePattern: String?,
      presentableName: String,
      async: Boolean,
    ) {
      val moduleRoot = moduleOrWorkspace.root
      // Both early returns happen before startExplicitModuleCacheUpdate, so no finish call is left
      // unmatched.
      if (!moduleRoot.isValid) {
        LOG.debug { "Skipping module download for '$moduleRoot': invalid module root" }
        return
      }

      val sdk = GoSdkService.getInstance(project).getSdk(module)
      if (!sdk.isValid) {
        LOG.debug { "Skipping module download for '$moduleRoot': invalid Go SDK" }
        return
      }

      LOG.debug { "Downloading module dependencies for module: $moduleRoot" }

      // The completion callback calls finish before it checks the status, so a failed run also
      // ends the cache update.
      VgoStatusTracker.startExplicitModuleCacheUpdate(module)
      val runnable = Runnable {
        val historyProcessListener = VgoDownloadHistoryProcessListener(project, module, moduleOrWorkspace)
        // A null modulePattern adds no argument. The command key ties the run to the module root
        // path.
        GoExecutor.`in`(project, module)
          .withPtyEnabled(false)
          .withPresentableName(presentableName)
          .withParameters("mod", "download", "-json")
          .withParameters(listOfNotNull(modulePattern))
          .withWorkDirectory(moduleRoot.path)
          .showNotifications(false, false)
          .withVerboseLogging(true)
          .executeWithProgress(async, true, historyProcessListener, commandKey(moduleRoot)) {
            VgoStatusTracker.finishExplicitModuleCacheUpdate(module)
            if (it.status != GoExecutor.ExecutionResult.Status.SUCCEEDED) return@executeWithProgress
            // The stdout is parsed again here to count the entries without an Error; such an entry
            // counts even when its Dir is null.
            val results = VgoDownloadHistoryProcessListener.parseDownloadOutput(historyProcessListener.stdout)
            val successfullyProcessed = results.count { result -> result.Error == null }
            if (successfullyProcessed > 0) {
              LOG.debug { "Successfully downloaded $successfullyProcessed module(s)" }
              val notification = GoNotifications.getToolsIntegrationGroup().createNotification(
                GoBundle.message("go.notification.download.missing.module.successfully.done", successfullyProcessed),
                NotificationType.INFORMATION
              )
              Notifications.Bus.notifyAndHide(notification, project)
            }
            else {
              LOG.debug("No new modules downloaded")
            }

            // The sync runs after every successful run, including one that counted zero modules.
            VgoSyncDependencyFix.syncModules(project, module, moduleOrWorkspace, false, async)
          }
      }

      // On the dispatch thread the work runs as an undo-transparent action, so it is not recorded
      // as an undoable command; on any other thread it runs directly.
      if (getApplication().isDispatchThread) {
        CommandProcessor.getInstance().runUndoTransparentAction(runnable)
      }
      else {
        runnable.run()
      }
    }

    private fun commandKey(moduleRoot: VirtualFile) = "vgo.download.command.executor.key.${moduleRoot.path}"
  }

  // The queue waits 1000 ms and restarts its timer on each add, so a burst of requests runs once
  // after one second of quiet. It runs on a pooled thread and is disposed together with this
  // downloader.
  private val downloadDepsQueue = MergingUpdateQueue("Download Go modules dependencies", 1000, true, null, this,
                                                     null, Alarm.ThreadToUse.POOLED_THREAD).setRestartTimerOnAdd(true)

  init {
    // Once registered as a child of parent, this object and its queue are disposed together with
    // parent.
    Disposer.register(parent, this)
  }

  fun launchDownloadAllDependenciesIfEnabled(vgoRootToModules: Collection<VgoRootToModule>) {
    if (!TrustedProjects.isProjectTrusted(project)) {
      LOG.debug("Skipping dependencies download: project is not trusted")
      // The one-shot listener is tied to this disposable. Once the project is trusted, it
      // re-enters this method, so the enabled check happens at that point.
      TrustedProjectsListener.onceWhenProjectTrusted(this@VgoModuleDownloader) {
        LOG.debug("Project is now trusted, re-scheduling dependencies download")
        launchDownloadAllDependenciesIfEnabled(vgoRootToModules)
      }
    }
    else if (isDownloadEnabled(project)) {
      launchDownloadAllDependencies(vgoRootToModules)
    }
    else {
      LOG.debug("Skipping dependencies download: automatic downloading is disabled")
    }
  }

  @ApiStatus.Internal
  fun launchDownloadAllDependencies(vgoRootToModules: Collection<VgoRootToModule>) {
    // Headless runs that do not keep tasks asynchronous skip downloading entirely.
    if (!CoreProgressManager.shouldKeepTasksAsynchronous()) {
      LOG.debug("Skipping dependencies download: headless mode")
      return
    }

    if (!GoSdkService.getInstance(project).getSdk(module).isValid) {
      LOG.debug("Skipping dependencies download: invalid Go SDK")
      return
    }

    LOG.debug { "Scheduling all dependencies download for ${vgoRootToModules.size} modules" }
    // Roots with no module, and modules that have a vendor directory, are left out. The set of
    // roots becomes the identity of the queued update for merging.
    val vgoModules = vgoRootToModules.mapNotNull { it.module }.filterNot { it.hasVendor(project) }
    val roots = vgoModules.map { it.root }.toSet()
    val runnable = Runnable { downloadAllDependencies(vgoModules) }
    MergingQueueUtil.queueTracked(downloadDepsQueue, DownloadUpdate(this, roots, runnable))
  }

  private fun downloadAllDependencies(vgoModules: List<VgoModule>) {
    // This blocks the queue's pooled thread until the cancellable coroutine completes.
    runBlockingCancellable {
      val hasAnyDependencyDownloaded = ArrayList<VgoModule>()
      var cancelled = false
      val activity = VgoCounterUsagesCollector.DEPS_DOWNLOAD.started(project) {
        listOf(VgoCounterUsagesCollector.PROCESSED_MODULES.with(vgoModules.size))
      }

      // Cancellation is caught so that the finally block still records statistics, finishes the
      // status tracker and schedules updates for the modules downloaded before the cancel.
      try {
        VgoStatusTracker.startExplicitModuleCacheUpdate(module)
        withBackgroundProgress(
          project,
          GoBundle.message("go.command.line.inspection.project.configurator.download.dependencies"),
          true,
          VgoModuleDownloaderDownloadAllDependenciesClosure1x1(vgoModules, this@VgoModuleDownloader, hasAnyDependencyDownloaded)
        )
      }
      catch (_: CancellationException) {
        // cancellation is reported in statistics instead of being propagated
        LOG.debug("Dependencies download cancelled")
        cancelled = true
      }
      finally {
        activity.finished {
          listOf(
            VgoCounterUsagesCollector.PROCESSED_MODULES.with(vgoModules.size),
            VgoCounterUsagesCollector.UPDATED_MODULES.with(hasAnyDependencyDownloaded.size),
            VgoCounterUsagesCollector.CANCELLED.with(cancelled)
          )
        }
        VgoStatusTracker.finishExplicitModuleCacheUpdate(module)

        // Only modules whose output showed a new or newly extracted dependency get their roots
        // rescheduled.
        if (hasAnyDependencyDownloaded.isNotEmpty()) {
          LOG.debug { "Scheduling dependencies update for ${hasAnyDependencyDownloaded.size} newly downloaded modules" }
          VgoSyncDependencyFix.scheduleUpdatingDependencies(
            project, module, *hasAnyDependencyDownloaded.map { it.root }.toTypedArray()
          )
        }
        else {
          LOG.debug("No new dependencies downloaded")
        }
      }
    }
  }

  // Returns false for an invalid root. Otherwise it waits for the command and returns whether the
  // output shows any dependency that was new or not yet extracted.
  internal suspend fun downloadAllDependenciesOfVgoModule(vgoModule: VgoModule, progressReporter: RawProgressReporter): Boolean {
    val moduleRoot = vgoModule.root
    if (!moduleRoot.isValid) {
      LOG.debug { "Skipping dependencies download for module '${vgoModule.importPath}': invalid module root" }
      return false
    }

    LOG.debug { "Downloading dependencies for module '${vgoModule.importPath}'" }
    val historyProcessListener = VgoDownloadHistoryProcessListener(project, module, vgoModule, progressReporter)
    // The flag "-x" is added only when the SDK supports verbose download output, and "all" is
    // added only when the registry key is on; it is off by default.
    val verboseOutput = if (GoSdkService.getInstance(project).getSdk(module).supportsModDownloadVerboseOutput()) {
      listOf("-x")
    }
    else {
      emptyList()
    }
    val allDependencies = if (Registry.`is`("go.download.all.dependencies", false)) {
      listOf("all")
    }
    else {
      emptyList()
    }
    GoExecutor.`in`(project, module)
      .withPtyEnabled(false)
      .withParameters("mod", "download", "-json")
      .withParameters(verboseOutput)
      .withParameters(allDependencies)
      .withWorkDirectory(moduleRoot.path)
      .showNotifications(false, false)
      .withVerboseLogging(true)
      .executeWithProgressAndWait(
        true,
        historyProcessListener,
        commandKey(moduleRoot)
      )
    // Parsing happens here because executeWithProgressAndWait does not return until the task has
    // run.
    return VgoDownloadHistoryProcessListener.hasAnyDependencyDownloaded(vgoModule, historyProcessListener.stdout)
  }

  internal suspend fun GoExecutor.executeWithProgressAndWait(
    showOutputOnError: Boolean,
    historyProcessListener: GoHistoryProcessListener?,
    runContentKey: String?,
  ) {
    // If createTask returns null, nothing runs, and the caller then parses whatever stdout the
    // listener holds.
    val task = createTask(false, showOutputOnError, historyProcessListener, runContentKey, null) {} ?: return
    runGoExecutorTask(task)
  }

  override fun dispose() {
  }

  private class DownloadUpdate(parentDisposable: Disposable, val roots: Set<VirtualFile>, val runnable: Runnable)
    : DisposableUpdate(parentDisposable, roots) {
      // a pending download is swallowed when this one covers all of its roots
      override fun canEat(update: Update): Boolean = update is DownloadUpdate && roots.containsAll(update.roots)

      override fun doRun() = runnable.run()
    }
}

/** Downloads the dependencies of each module in turn and collects the modules that got new ones. */
internal class VgoModuleDownloaderDownloadAllDependenciesClosure1x1(
  private val vgoModules: List<VgoModule>,
  private val downloader: VgoModuleDownloader,
  private val hasAnyDependencyDownloaded: MutableList<VgoModule>,
) : suspend (CoroutineScope) -> Unit {
  /**
   * Modules are handled one after another under one raw progress reporter, which each listener
   * uses for stderr progress lines. The shared list is read by the caller only after this returns.
   */
  override suspend fun invoke(scope: CoroutineScope) {
    reportRawProgress { reporter ->
      for (vgoModule in vgoModules) {
        if (downloader.downloadAllDependenciesOfVgoModule(vgoModule, reporter)) {
          hasAnyDependencyDownloaded.add(vgoModule)
        }
      }
    }
  }
}
