/*
 * Keeps Go main-package run configurations in step with the project by rerunning main-package
 * discovery after changes that can affect it. Leaving dumb mode, root changes, Go support changes,
 * relevant file events and changes to the auto-generate setting all call requestSync, which queues
 * a debounced update. That update runs syncInternal, which collects packages in a smart read
 * action and passes the map to applySync on the EDT. In unit test mode nothing is subscribed and
 * the delay is zero, and tests drive the same two steps through syncNowForTest.
 */
package com.selradex.execution.application

import com.selradex.project.GoModuleSettings
import com.selradex.util.ui.update.DebouncedUpdates
import com.selradex.util.ui.update.UpdateQueue
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.runReadActionBlocking
import com.intellij.openapi.application.smartReadAction
import com.intellij.openapi.components.Service
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.options.advanced.AdvancedSettings
import com.intellij.openapi.options.advanced.AdvancedSettingsChangeListener
import com.intellij.openapi.project.DumbService
import com.intellij.openapi.project.Project
import com.intellij.openapi.roots.ModuleRootEvent
import com.intellij.openapi.roots.ModuleRootListener
import com.intellij.openapi.vfs.VirtualFileManager
import com.intellij.openapi.vfs.newvfs.BulkFileListener
import com.intellij.openapi.vfs.newvfs.events.VFileEvent
import com.intellij.util.messages.SimpleMessageBusConnection
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jetbrains.annotations.TestOnly

@Service(Service.Level.PROJECT)
class GoMainRunConfigurationSyncManager(
    private val project: Project,
    coroutineScope: CoroutineScope,
) {
    private val mainPackageDiscovery = GoMainPackageDiscovery(project)
    private val runConfigurationSynchronizer = GoMainRunConfigurationSynchronizer(project)
    private val isUnitTestMode = ApplicationManager.getApplication().isUnitTestMode
    /**
     * Requests carry no data, so Unit is queued. The queue is set to restart its timer on each add
     * and runs syncInternal after 300 ms, or with no delay under unit tests.
     */
    private val updateQueue: UpdateQueue<Unit> =
        DebouncedUpdates
            .forScope<Unit>(
                coroutineScope,
                "GoMainRunConfigurationSyncManager",
                if (isUnitTestMode) Duration.ZERO else 300.toDuration(DurationUnit.MILLISECONDS),
            ).restartTimerOnAdd(true)
            .runLatest {
                syncInternal()
            }

    /**
     * Listeners are only installed outside unit tests, so tests get no automatic syncs.
     */
    init {
        if (!isUnitTestMode) {
            subscribeToChanges(coroutineScope)
        }
    }

    private fun subscribeToChanges(coroutineScope: CoroutineScope) {
        subscribeToProjectChanges(coroutineScope)
        subscribeToApplicationChanges(coroutineScope)
    }

    private fun subscribeToProjectChanges(coroutineScope: CoroutineScope) {
        // The connection is tied to the service's coroutine scope and is disconnected when that
        // scope is cancelled.
        val projectConnection = project.messageBus.connect(coroutineScope)
        subscribeToDumbModeChanges(projectConnection)
        subscribeToRootChanges(projectConnection)
        subscribeToGoSupportChanges(projectConnection)
        subscribeToVfsChanges(projectConnection)
    }

    private fun subscribeToApplicationChanges(coroutineScope: CoroutineScope) {
        ApplicationManager.getApplication().messageBus.connect(coroutineScope).subscribe(
            AdvancedSettingsChangeListener.TOPIC,
            object : AdvancedSettingsChangeListener {
                override fun advancedSettingChanged(id: String, oldValue: Any, newValue: Any) {
                    // Turning the setting off also requests a sync, but shouldSync then returns
                    // false, so applySync is not called.
                    if (id == AUTO_GENERATE_MAIN_CONFIGS_SETTING) {
                        requestSync()
                    }
                }
            },
        )
    }

    private fun subscribeToDumbModeChanges(projectConnection: SimpleMessageBusConnection) {
        projectConnection.subscribe(
            DumbService.DUMB_MODE,
            object : DumbService.DumbModeListener {
                // Discovery queries a stub index, so results can change once indexing finishes.
                override fun exitDumbMode() {
                    requestSync()
                }
            },
        )
    }

    private fun subscribeToRootChanges(projectConnection: SimpleMessageBusConnection) {
        projectConnection.subscribe(
            ModuleRootListener.TOPIC,
            object : ModuleRootListener {
                override fun rootsChanged(event: ModuleRootEvent) {
                    requestSync()
                }
            },
        )
    }

    private fun subscribeToGoSupportChanges(projectConnection: SimpleMessageBusConnection) {
        projectConnection.subscribe(
            GoModuleSettings.GO_SUPPORT_TOPIC,
            GoModuleSettings.GoSupportListener { _, _ ->
                requestSync()
            },
        )
    }

    private fun subscribeToVfsChanges(projectConnection: SimpleMessageBusConnection) {
        projectConnection.subscribe(
            VirtualFileManager.VFS_CHANGES,
            object : BulkFileListener {
                override fun after(events: MutableList<out VFileEvent>) {
                    // A whole batch of events produces at most one request, and batches with no
                    // relevant file produce none.
                    if (events.any(::isRelevantVfsEvent)) {
                        requestSync()
                    }
                }
            },
        )
    }

    fun requestSync() {
        // A disposed project gets no new work queued. shouldSync checks disposal again, in case
        // disposal happens after queuing.
        if (project.isDisposed) {
            return
        }

        updateQueue.queue(Unit)
    }

    @TestOnly
    fun syncNowForTest() {
        // Same gate as syncInternal, so tests see the effect of the setting being off.
        if (!shouldSync()) {
            return
        }

        // Documents are saved and smart mode is awaited before a blocking read action, mirroring
        // the smart read action that syncInternal uses.
        FileDocumentManager.getInstance().saveAllDocuments()
        DumbService.getInstance(project).waitForSmartMode()
        val mainPackages = runReadActionBlocking { mainPackageDiscovery.collectCurrentMainPackages() }
        runConfigurationSynchronizer.applySync(mainPackages)
    }

    private suspend fun syncInternal() {
        if (!shouldSync()) {
            return
        }

        // smartReadAction waits for smart mode and runs discovery under a read action off the EDT.
        // Only the resulting map crosses to the EDT for applySync.
        val mainPackages = smartReadAction(project) {
            mainPackageDiscovery.collectCurrentMainPackages()
        }
        withContext(Dispatchers.EDT) {
            runConfigurationSynchronizer.applySync(mainPackages)
        }
    }

    /**
     * Checked when a sync runs rather than when it is queued, so a setting change or disposal
     * between request and run is honored.
     */
    private fun shouldSync(): Boolean =
        !project.isDisposed &&
                AdvancedSettings.getBoolean(AUTO_GENERATE_MAIN_CONFIGS_SETTING)

    private fun isRelevantVfsEvent(event: VFileEvent): Boolean {
        // When the event has no file, the name falls back to the last path segment. For example,
        // /p/cmd/app/main.go gives main.go, which matches by its .go suffix, while go.sum matches
        // nothing.
        val name = event.file?.name ?: event.path.substringAfterLast('/')
        return name == "go.mod" || name == "go.work" || name.endsWith(GO_EXTENSION)
    }

    companion object {
        /**
         * Advanced setting id, read by shouldSync and matched by the settings listener.
         */
        const val AUTO_GENERATE_MAIN_CONFIGS_SETTING = "go.run.auto.generate.main.configs"
        private const val GO_EXTENSION = ".go"
    }
}
