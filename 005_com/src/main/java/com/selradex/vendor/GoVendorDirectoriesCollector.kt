/*
 * Keeps the workspace model's Go vendor directory entities in step with the "vendor" directories
 * found on disk, for each Go module that has vendoring enabled. Root changes, directory file
 * events and workspace model module events each request a recalculation through a 300 ms alarm,
 * which coalesces bursts into one run. A run searches the filename index under a read action in
 * smart mode and builds a fresh entity set. It then swaps only the entities owned by
 * GoVendorEntitySource via replaceBySource, and applies the resulting storage replacement in a
 * write action. When the collector is disabled, the alarm is null and no listener is registered at
 * all.
 */
package com.selradex.vendor

import com.selradex.GoPluginDisposable
import com.selradex.log.logItems
import com.selradex.log.logger
import com.selradex.project.GoActivityKey
import com.selradex.sdk.GoSdkUtil
import com.selradex.vendor.workspaceModel.GoVendorDirectoryEntity
import com.selradex.vendor.workspaceModel.createGoVendorDirectoryEntity
import com.google.common.annotations.VisibleForTesting
import com.intellij.internal.performanceTests.ProjectInitializationDiagnosticService
import com.intellij.openapi.Disposable
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ReadAction
import com.intellij.openapi.application.runWriteAction
import com.intellij.openapi.components.Service
import com.intellij.openapi.module.Module
import com.intellij.openapi.progress.EmptyProgressIndicator
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.progress.ProgressManager
import com.intellij.openapi.progress.impl.CoreProgressManager
import com.intellij.openapi.progress.util.ProgressIndicatorUtils
import com.intellij.openapi.progress.util.ReadTask
import com.intellij.openapi.project.DumbService
import com.intellij.openapi.project.Project
import com.intellij.openapi.roots.ModuleRootEvent
import com.intellij.openapi.roots.ModuleRootListener
import com.intellij.openapi.roots.ProjectFileIndex
import com.intellij.openapi.util.Computable
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.util.Key
import com.intellij.openapi.vfs.VFileProperty
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.vfs.VirtualFileManager
import com.intellij.openapi.vfs.newvfs.events.VFileCreateEvent
import com.intellij.platform.backend.observation.trackActivityBlocking
import com.intellij.platform.backend.workspace.StorageReplacement
import com.intellij.platform.backend.workspace.WorkspaceModel
import com.intellij.platform.backend.workspace.impl.WorkspaceModelInternal
import com.intellij.platform.backend.workspace.toVirtualFileUrl
import com.intellij.platform.backend.workspace.useReactiveWorkspaceModelApi
import com.intellij.platform.backend.workspace.virtualFile
import com.intellij.platform.backend.workspace.workspaceModel
import com.intellij.platform.workspace.jps.entities.ModuleEntity
import com.intellij.platform.workspace.storage.EntitySource
import com.intellij.platform.workspace.storage.EntityStorage
import com.intellij.platform.workspace.storage.MutableEntityStorage
import com.intellij.platform.workspace.storage.query.entities
import com.intellij.psi.search.FilenameIndex
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.testFramework.TestModeFlags
import com.intellij.util.SingleAlarm
import com.intellij.util.SystemProperties
import com.intellij.workspaceModel.ide.legacyBridge.ModuleBridge
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.jetbrains.annotations.Contract
import org.jetbrains.annotations.TestOnly

@Service(Service.Level.PROJECT)
class GoVendorDirectoriesCollector(private val project: Project, private val cs: CoroutineScope) {

  /**
   * Turns vendor VirtualFiles into the URLs stored in GoVendorDirectoryEntity.
   */
  private val urlManager = WorkspaceModel.getInstance(project).virtualFileUrlManager
  private val entitySource = GoVendorEntitySource
  /**
   * Chosen once at construction, so later changes to isEnabled() cannot create or remove it. In
   * synchronous task mode the alarm runs recalculateVendorDirectories on the EDT; otherwise it
   * runs the closure on a background alarm.
   */
  private val alarm = if (isEnabled()) {
    if (!CoreProgressManager.shouldKeepTasksAsynchronous()) {
      SingleAlarm.singleEdtAlarm(300, cs, this::recalculateVendorDirectories)
    }
    else {
      SingleAlarm.singleAlarm(300, cs, GoVendorDirectoriesCollectorClosure(this))
    }
  }
  else null

  /**
   * Every subscription below depends on a non-null alarm, so a collector that is disabled at
   * construction never reacts to changes.
   */
  init {
    if (alarm != null) {
      with(project.messageBus.connect()) {
        subscribe(ModuleRootListener.TOPIC, object : ModuleRootListener {
          override fun rootsChanged(event: ModuleRootEvent) {
            // Skips root changes that come only from workspace model edits, such as the
            // replacement apply() performs.
            if (event.isCausedByWorkspaceModelChangesOnly) {
              return
            }
            LOG.debug("rootsChanged event received")
            requestVendorDirectoriesRecalculation()
          }
        })
      }

      // Any event that creates a directory or touches a directory yields the applier; a batch of
      // plain file events returns null, so no recalculation is requested. The listener lives as
      // long as the plugin's project disposable.
      VirtualFileManager.getInstance().addAsyncFileListener({ events ->
        if (project.isDisposed) return@addAsyncFileListener null

        for (event in events) {
          ProgressManager.checkCanceled()
          val file = event.file
          // Because && binds tighter than ||, this reads as (directory creation) or (event on an
          // existing directory).
          if (event is VFileCreateEvent && event.isDirectory || file != null && file.isDirectory) {
            return@addAsyncFileListener GoVendorDirectoriesCollectorClosure4x1(this@GoVendorDirectoriesCollector)
          }
        }
        null
      }, GoPluginDisposable.getInstance(project))
      subscribeToChangesInModules()
    }
  }

  /**
   * Sets the flag so isEnabled() turns false. It drops pending runs and applies an empty map,
   * which removes every entity from this source. On disposal it clears the flag and requests a
   * fresh calculation.
   */
  @TestOnly
  fun disableInTest(disposable: Disposable) {
    TestModeFlags.set(VENDOR_COLLECTOR_DISABLED_IN_TEST, true, disposable)
    if (alarm != null) {
      alarm.cancelAllRequests()

      val storageReplacement = produceWorkspaceModelReplacement(emptyMap())
      if (storageReplacement != null) {
        apply(storageReplacement)
      }
    }
    Disposer.register(disposable, Disposable {
      TestModeFlags.reset(VENDOR_COLLECTOR_DISABLED_IN_TEST)
      requestVendorDirectoriesRecalculation()
    })
  }

  /**
   * Returns without effect when the alarm was never created, the collector is now disabled, or the
   * project is disposed or not yet initialized. The request is wrapped in activity tracking under
   * GoActivityKey, and in synchronous mode it forces an immediate run.
   */
  fun requestVendorDirectoriesRecalculation() {
    if (alarm == null) return
    if (!isEnabled() || project.isDisposed || !project.isInitialized) return
    project.trackActivityBlocking(GoActivityKey) {
      alarm.cancelAndRequest(!CoreProgressManager.shouldKeepTasksAsynchronous())
    }
  }

  @VisibleForTesting
  fun recalculateVendorDirectories() {
    // The slow part, index search and diffing, runs under a read lock. Only the final replacement
    // is deferred to a Continuation.
    val vendorsCalculationTask = object : ReadTask() {
      override fun runBackgroundProcess(indicator: ProgressIndicator): Continuation? {
        if (project.isDisposed) return null
        // Waits for smart mode because FilenameIndex needs finished indexes.
        return DumbService.getInstance(project).runReadActionInSmartMode(Computable { performInReadAction(indicator) })
      }

      override fun performInReadAction(indicator: ProgressIndicator): Continuation? {
        val vendorDirectories = gatherVendorDirectories(indicator)
        val storageReplacement = produceWorkspaceModelReplacement(vendorDirectories)
        if (storageReplacement != null) {
          return Continuation({ apply(storageReplacement) })
        }
        return null
      }

      // A write action that interrupts the task cancels it, so the run is requested again rather
      // than lost.
      override fun onCanceled(indicator: ProgressIndicator) {
        requireNotNull(alarm).cancelAndRequest()
      }
    }

    // Write-action priority means any pending write cancels this task and then triggers
    // onCanceled.
    if (CoreProgressManager.shouldKeepTasksAsynchronous()) {
      ProgressIndicatorUtils.scheduleWithWriteActionPriority(vendorsCalculationTask)
    }
    else {
      ReadAction.run<RuntimeException> { vendorsCalculationTask.performInReadAction(EmptyProgressIndicator())?.action?.run() }
    }
  }

  /**
   * Builds a map from each vendoring module to its vendor directories, and needs read access. For
   * example, a directory /p/a/vendor whose parent /p/a belongs to vendoring module m yields m ->
   * {/p/a/vendor}.
   */
  private fun gatherVendorDirectories(indicator: ProgressIndicator): Map<Module, Set<VirtualFile>> {
    ApplicationManager.getApplication().assertReadAccessAllowed()
    if (project.isDisposed) return emptyMap()

    val modules = getGoModulesWithVendoring()
    if (modules.isEmpty()) return emptyMap()

    val fileIndex = ProjectFileIndex.getInstance(project)
    val result: MutableMap<Module, MutableSet<VirtualFile>> = HashMap()

    val scope = GlobalSearchScope.allScope(project)
    // Matches the name "vendor" case-sensitively across all scopes, so plain files with that name
    // also arrive here and are skipped.
    FilenameIndex.processFilesByName("vendor", true, scope) { file ->
      indicator.checkCanceled()

      @Suppress("NAME_SHADOWING")
      val file = if (file.isDirectory)
        file
      else null
      // Symlinked vendor directories are ignored. Returning true keeps the index walk going.
      if (file == null || file.`is`(VFileProperty.SYMLINK)) {
        return@processFilesByName true
      }

      // Drops directories that lie outside any module, and those inside a module without
      // vendoring.
      val module = findModuleForVendorDirectory(fileIndex, file)
      if (module != null && modules.contains(module)) {
        result.computeIfAbsent(module) { HashSet<VirtualFile>() }.add(file)
      }

      true
    }

    return result
  }

  private fun getGoModulesWithVendoring(): Set<Module> = GoSdkUtil.getGoModules(project).filter { GoVendoringUtil.isVendoringEnabled(it) }.toSet()

  /**
   * Returns null when the vendor entity set is unchanged. An empty map yields a replacement that
   * removes every vendor entity, provided some exist.
   */
  private fun produceWorkspaceModelReplacement(newVendorDirectoriesMap: Map<Module, Set<VirtualFile>>): StorageReplacement? {
    val activityTracker = ProjectInitializationDiagnosticService.registerTracker(project, "GoVendorWorkspaceModelUpdater.update")

    @Suppress("UnresolvedPluginConfigReference")
    val builder = MutableEntityStorage.create()
    for ((module, vendorDirs) in newVendorDirectoriesMap) {
      // The cast throws ClassCastException for a Module that is not a ModuleBridge.
      val moduleId = (module as ModuleBridge).moduleEntityId
      for (vendorDir in vendorDirs) {
        val url = vendorDir.toVirtualFileUrl(urlManager)
        val vendorEntity = createGoVendorDirectoryEntity(moduleId, url, entitySource)
        builder.addEntity(vendorEntity)
      }
    }

    @Suppress("UnresolvedPluginConfigReference")
    val workspaceModel = project.workspaceModel as WorkspaceModelInternal
    val builderSnapshot = workspaceModel.getBuilderSnapshot()
    val mutableEntityStorage = builderSnapshot.builder
    // Only entities whose source equals GoVendorEntitySource are replaced by the builder's
    // contents. Entities from other sources stay as they are.
    mutableEntityStorage.replaceBySource({ it == entitySource}, builder)

    // The debug log compares the current snapshot with the edited builder to show the old and new
    // directory sets.
    if (builderSnapshot.areEntitiesChanged()) {
      if (LOG.isDebugEnabled()) {
        val versionedEntityStorage = workspaceModel.currentSnapshot
        val existingDirectories = getVendorDirectories(versionedEntityStorage)
        val newVendorDirectories = getVendorDirectories(mutableEntityStorage)
        LOG.debug("Vendor directories set changed:\nfrom: ", logItems(existingDirectories, project = project), "\nto: ", logItems(newVendorDirectories, project = project))
      }
      activityTracker.activityFinished()
      return builderSnapshot.getStorageReplacement()
    }

    activityTracker.activityFinished()
    return null
  }

  /**
   * replaceWorkspaceModel fails if the model changed after the snapshot was taken. In that case
   * the update is forced to run again with fresh data and an error is logged.
   */
  private fun apply(replacement: StorageReplacement) {
    runWriteAction {
      @Suppress("UnresolvedPluginConfigReference") val workspaceModel = project.workspaceModel as WorkspaceModelInternal
      val replacementDone = workspaceModel.replaceWorkspaceModel("GoVendorDirectoriesCollector", replacement)
      if (!replacementDone) {
        alarm?.cancelAndRequest(/*forceRun = */true)
        LOG.error("Unexpected workspace model change during the update")
      }
    }
  }

  /**
   * Runs in the service scope. It uses the reactive flow of new ModuleEntity elements when that
   * API is on, and the event log otherwise.
   */
  private fun subscribeToChangesInModules() = cs.launch {
    // Subscribe to changes in modules
    if (useReactiveWorkspaceModelApi()) {
      @Suppress("UnresolvedPluginConfigReference")
      (project.workspaceModel as WorkspaceModelInternal).flowOfNewElements(query)
        .collect(GoVendorDirectoriesCollectorSubscribeToChangesInModulesClosure1x1(this@GoVendorDirectoriesCollector))
    }
    else {
      @Suppress("UnresolvedPluginConfigReference")
      WorkspaceModel.getInstance(project).eventLog
        .collect(GoVendorDirectoriesCollectorSubscribeToChangesInModulesClosure1x2(this@GoVendorDirectoriesCollector))
    }
  }

  /**
   * Reads the current committed snapshot. A module that is not a ModuleBridge is compared against
   * null, and entries whose URL no longer resolves to a file are dropped.
   */
  fun getVendorDirectories(module: Module): Set<VirtualFile> {
    @Suppress("UnresolvedPluginConfigReference")
    return WorkspaceModel.getInstance(project).currentSnapshot
      .entities(GoVendorDirectoryEntity::class.java)
      .filter { it.moduleId == (module as? ModuleBridge)?.moduleEntityId }
      .mapNotNull { it.directory.virtualFile }
      .toSet()
  }

  /**
   * Collects across all modules. It is used only for the debug diff.
   */
  private fun getVendorDirectories(storage: EntityStorage): Set<VirtualFile> {
    @Suppress("UnresolvedPluginConfigReference")
    return storage.entities(GoVendorDirectoryEntity::class.java).mapNotNull { it.directory.virtualFile }.toSet()
  }

  /**
   * Marks the entities this collector owns, which sets the bounds of what replaceBySource may
   * replace.
   */
  object GoVendorEntitySource : EntitySource

  companion object {
    internal val LOG = logger<GoVendorDirectoriesCollector>("#go-project-model")
    private val VENDOR_COLLECTOR_DISABLED_IN_TEST = Key.create<Boolean>("GO_VENDOR_COLLECTOR_DISABLED_IN_TESTS")

    private val query = entities<ModuleEntity>()

    /**
     * In unit test mode the collector is on unless disableInTest set the flag. Elsewhere the
     * go.mark.vendor.as.library system property decides, and it defaults to true.
     */
    private fun isEnabled(): Boolean {
      return if (ApplicationManager.getApplication().isUnitTestMode)
        !TestModeFlags.`is`(VENDOR_COLLECTOR_DISABLED_IN_TEST)
      else
        SystemProperties.getBooleanProperty("go.mark.vendor.as.library", true)
    }

    @JvmStatic
    fun getInstance(project: Project): GoVendorDirectoriesCollector = project.getService(GoVendorDirectoriesCollector::class.java)

    /**
     * Resolves the module from the vendor directory's parent, with exclusions honoured, so a
     * parent inside an excluded folder gives null.
     */
    @Contract("_, null -> null")
    private fun findModuleForVendorDirectory(fileIndex: ProjectFileIndex, vendor: VirtualFile?): Module? {
      val parent = vendor?.parent
      return if (vendor != null && parent != null) fileIndex.getModuleForFile(parent, true) else null
    }
  }
}
