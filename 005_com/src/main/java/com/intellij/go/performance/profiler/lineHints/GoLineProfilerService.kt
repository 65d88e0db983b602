package com.intellij.go.performance.profiler.lineHints

import com.intellij.go.performance.GoPerformanceBundle
import com.intellij.go.performance.profiler.parser.GoProfileData
import com.intellij.go.performance.profiler.viewer.getDefaultSampleIndex
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.readAction
import com.intellij.openapi.components.Service
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.EditorKind
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.fileEditor.TextEditor
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.platform.ide.progress.withBackgroundProgress
import com.intellij.profiler.api.ProfilerData
import com.intellij.psi.PsiFile
import com.intellij.ui.EditorNotifications
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Project-level service that manages line-hint heat maps for opened Go profiler dumps.
 *
 * ## Event queue
 *
 * All public methods are non-suspend and post a [ProfilerEvent] to [events] (an unlimited
 * Channel) with [Channel.trySend], so they never block the caller.
 *
 * [coroutineScope] runs a single `launch` that processes events one at a time, making all state
 * mutations sequential without any explicit locking. When the processing ends the channel is closed.
 *
 * UI work dispatched inside each handler uses [withContext(Dispatchers.EDT)].
 */
@Service(Service.Level.PROJECT)
class GoLineProfilerService(
  private val project: Project,
  private val coroutineScope: CoroutineScope,
) {
  /** Internal events processed one at a time by [coroutineScope]. */
  private sealed interface ProfilerEvent {
    class DumpOpened(val data: ProfilerData, val dumpKey: Any) : ProfilerEvent
    class DumpClosed(val dumpKey: Any) : ProfilerEvent
    class DumpSelectionChanged(val dumpKey: Any, val show: Boolean) : ProfilerEvent
    class EventSelectionChanged(val dumpKey: Any, val newEventName: String) : ProfilerEvent
    class EditorClosed(val editor: Editor) : ProfilerEvent
    class EditorOpened(val editor: Editor) : ProfilerEvent
    class EditorSelectionChanged(val editor: Editor) : ProfilerEvent
  }

  /**
   * An unlimited buffer keeps trySend from failing for capacity, so events are only lost after the
   * channel is closed.
   */
  private val events = Channel<ProfilerEvent>(Channel.UNLIMITED)

  /** Maps dump key to its per-profiler state. Only mutated on the event-processor coroutine. */
  internal val dumps: HashMap<Any, GoLineHintsState> = HashMap()

  /**
   * Per-dumpKey metric name selected while the dump is not the current one.
   * Consumed by [handleDumpOpened] to pick the right initial metric index.
   * Only mutated on the event-processor coroutine.
   */
  private val pendingMetricNames = HashMap<Any, String>()

  /**
   * The currently shown profiler dump, or null when none is shown.
   */
  @Volatile
  private var currentDump: GoLineHintsState? = null

  init {
    coroutineScope.launch {
      try {
        for (event in events) {
          processEvent(event)
        }
      }
      finally {
        // we cannot suspend after a cancellation has been acknowledged
        withContext(NonCancellable, GoLineProfilerServiceClosure1x1(this@GoLineProfilerService))

        // Closing the channel makes later trySend calls fail quietly instead of queueing events
        // nobody will read.
        events.close()
      }
    }
  }

  private suspend fun processEvent(event: ProfilerEvent) = when (event) {
    is ProfilerEvent.DumpOpened -> handleDumpOpened(event.data, event.dumpKey)
    is ProfilerEvent.DumpClosed -> handleDumpClosed(event.dumpKey)
    is ProfilerEvent.DumpSelectionChanged -> handleDumpSelectionChanged(event.dumpKey, event.show)
    is ProfilerEvent.EventSelectionChanged -> handleEventSelectionChanged(event.dumpKey, event.newEventName)
    is ProfilerEvent.EditorClosed -> handleEditorClosed(event.editor)
    is ProfilerEvent.EditorOpened -> handleEditorOpened(event.editor)
    is ProfilerEvent.EditorSelectionChanged -> handleEditorSelectionChanged(event.editor)
  }

  // ---- Public API (non-suspend; post events from EDT or caller coroutine) ----

  /**
   * Called when the profiler dialog for [dumpKey] is opened. Loads line data and queues heat maps
   * for currently open editors.
   */
  internal fun onProfilerDumpOpen(data: ProfilerData, dumpKey: Any) {
    events.trySend(ProfilerEvent.DumpOpened(data, dumpKey))
  }

  /**
   * Called when the profiler dialog for [dumpKey] is closed. Removes all editor heat maps for it.
   */
  internal fun onProfilerDumpClosed(dumpKey: Any) {
    events.trySend(ProfilerEvent.DumpClosed(dumpKey))
  }

  /**
   * Called when the profiler dialog for [dumpKey] is shown or hidden.
   * Switches the active heat-map dump without reloading or re-parsing data.
   */
  internal fun onProfilerDumpSelectionChange(dumpKey: Any, show: Boolean) {
    events.trySend(ProfilerEvent.DumpSelectionChanged(dumpKey, show))
  }

  /** Called when the metric in the dump's event combo box changes. */
  internal fun onEventSelectionChange(dumpKey: Any, newEventName: String) {
    events.trySend(ProfilerEvent.EventSelectionChanged(dumpKey, newEventName))
  }

  /** Called when [editor] is closed. */
  internal fun closeAnnotationsInEditor(editor: Editor) {
    events.trySend(ProfilerEvent.EditorClosed(editor))
  }

  /** Called when [editor] is opened or created, potentially displaying existing file. */
  internal fun showHeatMapAsync(editor: Editor) {
    events.trySend(ProfilerEvent.EditorOpened(editor))
  }

  /** Called when [editor] gains focus because the selected editor may have changed. */
  internal fun onEditorSelectionChanged(editor: Editor) {
    events.trySend(ProfilerEvent.EditorSelectionChanged(editor))
  }

  /**
   * Returns true if the current dump has a modified line mapping for [file].
   */
  fun hasModifiedMappingForFile(file: VirtualFile): Boolean {
    // With no dump shown no file has a modified mapping.
    val dump = currentDump ?: return false

    return dump.hasModifiedMappingForFile(file)
  }

  /**
   * Returns true if [file] is currently using live HEAD as an outdated, unverifiable baseline.
   */
  fun isBaselineUnverifiableForFile(file: VirtualFile): Boolean {
    val dump = currentDump ?: return false

    return dump.isBaselineUnverifiableForFile(file)
  }

  /**
   * Returns true if the user has already dismissed the "dump may be outdated" banner for the
   * current dump.
   */
  fun isOutdatedBannerDismissed(): Boolean = currentDump?.outdatedBannerDismissed ?: false

  /**
   * Marks the outdated banner as dismissed for the current dump and updates all editor notifications.
   */
  fun dismissOutdatedBanner() {
    // This runs on the caller's thread rather than the event coroutine; currentDump is volatile so
    // the latest dump is seen.
    currentDump?.outdatedBannerDismissed = true
    EditorNotifications.getInstance(project).updateAllNotifications()
  }

  // ---- Private event handlers (run sequentially on coroutineScope) ----

  private suspend fun handleDumpOpened(data: ProfilerData, dumpKey: Any): Unit {
    // Non-Go profiler data has no line hints; opening it hides whatever Go dump was shown, so
    // editors never keep heat maps from a dump that is no longer in front.
    if (data !is GoProfileData) {
      val dump = currentDump ?: return

      hideDump(dump.key)
      currentDump = null
      refreshEditorNotifications()

      return
    }

    val dumpData = createGoLineHintsData(data.profile, project)
    // The pending name is removed even when it no longer matches a metric, so a stale choice is
    // used at most once; an unknown name (index -1) falls back to the default sample index.
    val pendingMetricName = pendingMetricNames.remove(dumpKey)
    val initialMetricIndex = if (pendingMetricName != null) {
      val idx = findMetricIndexByName(data.profile, pendingMetricName)
      if (idx >= 0) idx else data.profile.getDefaultSampleIndex()
    }
    else {
      data.profile.getDefaultSampleIndex()
    }

    val state = GoLineHintsState(dumpKey, dumpData, initialMetricIndex, data.recordTimestamp)
    openDump(dumpKey, state)
  }

  private suspend fun handleDumpClosed(dumpKey: Any) {
    hideDump(dumpKey)
    // The key is compared by identity, so only the same key object clears the current dump.
    if (currentDump?.key === dumpKey) {
      currentDump = null
    }
    // Any pending metric name for the closed dump is also dropped so a later dump with that key
    // starts from the default metric.
    dumps.remove(dumpKey)
    pendingMetricNames.remove(dumpKey)
    refreshEditorNotifications()
  }

  private suspend fun handleDumpSelectionChanged(dumpKey: Any, show: Boolean) {
    val isCurrent = dumpKey === currentDump?.key
    // Hiding an already hidden dump, or showing the dump that is already current, is a no-op, so
    // repeated show/hide notifications from the dialog do not reload editors.
    if (show == isCurrent) return

    if (show) {
      val dump = dumps[dumpKey] ?: return
      // The cached line mappings may be stale after editing files while the dump was hidden, so
      // they are dropped before the dump is applied again.
      dump.clearMappingCaches()
      openDump(dumpKey, dump)
    }
    else {
      hideDump(dumpKey)
      if (currentDump?.key === dumpKey) {
        currentDump = null
      }
      refreshEditorNotifications()
    }
  }

  private suspend fun refreshEditorNotifications() {
    withContext(Dispatchers.EDT) {
      EditorNotifications.getInstance(project).updateAllNotifications()
    }
  }

  private suspend fun handleEventSelectionChanged(dumpKey: Any, newEventName: String) {
    val currentKey = currentDump?.key
    // Only the current dump can be redrawn right away; a change for any other dump is kept and
    // applied the next time that dump is opened through handleDumpOpened.
    if (currentKey != null && currentKey === dumpKey) {
      val dump = dumps[currentKey] ?: return
      val newIdx = findMetricIndexByName(dump.data.profile, newEventName)
      // Choosing the metric already shown, or a name the profile lacks, does not trigger a redraw
      // of every open editor.
      if (newIdx >= 0 && newIdx != dump.currentMetricIndex) {
        dump.currentMetricIndex = newIdx
        openDump(currentKey, dump)
      }
    }
    else {
      // store for later use in handleDumpOpened
      pendingMetricNames[dumpKey] = newEventName
    }
  }

  private suspend fun handleEditorClosed(editor: Editor) {
    val dump = currentDump
    dump?.closeEditor(editor)
  }

  private suspend fun handleEditorSelectionChanged(editor: Editor) {
    withContext(Dispatchers.EDT) {
      // The current dump is read on EDT so the highlighter callback runs on the UI thread; with no
      // dump shown nothing happens.
      val dump = currentDump ?: return@withContext null
      dump.getHighlighter(editor)?.onEditorSelectionChanged()
    }
  }

  private suspend fun handleEditorOpened(editor: Editor) {
    // Editors without a PSI file, or opened while no dump is shown, get no heat map.
    val psiFile = readAction { findPsiFile(editor, project) } ?: return
    val dump = currentDump ?: return

    showHeatMap(editor, psiFile, dump)
    refreshEditorNotifications()
  }

  // ---- Heat map rendering ----

  private suspend fun showHeatMap(editor: Editor, psiFile: PsiFile, dump: GoLineHintsState) {
    // The current dump may have changed while earlier suspending steps ran, so a heat map for a
    // dump that is no longer current is dropped.
    if (dump !== currentDump) return
    // Only main editors get heat maps; diff, preview and console editors are skipped.
    if (editor.editorKind != EditorKind.MAIN_EDITOR) return

    val vFile = psiFile.virtualFile ?: return
    // Files with no samples for the selected metric get no highlighter and no mapper.
    val linesGroup = dump.data.getLinesGroupForFile(vFile, dump.currentMetricIndex) ?: return

    val lineMapper = loadOrCreateMapper(dump, editor, vFile)
    val newMapping = readAction {
      lineMapper.computeMapping(editor.document)
    }

    val highlighter = dump.getOrCreateHighlighter(editor, linesGroup, newMapping, lineMapper, coroutineScope)
    highlighter.update(newMapping)
  }

  /**
   * Returns the existing mapper for [editor], or creates one from the baseline loaded for the dump's
   * record timestamp. If no baseline is known, the file is marked unverifiable and its on-disk lines are used.
   */
  private suspend fun loadOrCreateMapper(dump: GoLineHintsState, editor: Editor, vFile: VirtualFile): GoLinesMapper {
    val existingMapper = dump.getMapper(editor)
    // A mapper is built once per editor and reused, so the baseline is loaded only on the first
    // display in that editor.
    if (existingMapper != null) return existingMapper

    val result = loadBaselineAt(vFile, dump.recordTimestamp)

    // Unchanged means the on-disk text matches the recorded state, so the file is verified and its
    // current lines are the baseline.
    if (result == BaselineResult.Unchanged) {
      dump.clearUnverifiable(vFile)
      val onDisk = readAction { readOnDiskLines(vFile) }
      return dump.createMapper(editor, onDisk)
    }
    if (result is BaselineResult.Historical) {
      dump.clearUnverifiable(vFile)
      return dump.createMapper(editor, result.lines)
    }

    // Remaining result is Unknown.
    dump.markUnverifiable(vFile)
    val onDisk = readAction { readOnDiskLines(vFile) }
    return dump.createMapper(editor, onDisk)
  }

  /**
   * Opens the dump, then applies it to all currently open editors.
   */
  private suspend fun openDump(dumpKey: Any, dump: GoLineHintsState) {
    // Heat maps of the previously current dump are removed first so two dumps never draw into the
    // same editor.
    currentDump?.closeAllEditors()

    // Registering the dump before the loop lets showHeatMap's currentDump check pass for it.
    dumps[dumpKey] = dump
    currentDump = dump

    val title = GoPerformanceBundle.message("loading.progress.label")
    withBackgroundProgress(project, title) {
      val fem = FileEditorManager.getInstance(project)
      val openFiles = fem.openFiles
      for (file in openFiles) {
        // Files without a PSI file are skipped; every text editor of a file is processed because a
        // file can be open in split editors.
        val psiFile = readAction { findPsiFile(file, project) } ?: continue
        val fileEditors = fem.getAllEditorList(file)
        for (fileEditor in fileEditors) {
          if (fileEditor is TextEditor) {
            showHeatMap(fileEditor.editor, psiFile, dump)
          }
        }
      }
    }

    refreshEditorNotifications()
  }

  private suspend fun hideDump(key: Any) {
    dumps[key]?.closeAllEditors()
  }
}
