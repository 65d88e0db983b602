/*
 * Writes profile bytes from a running Go process to a new dump file off the UI thread, then opens
 * that file on the EDT and puts the first history entry at the head of the shared list model. The
 * connection state starts as Disconnected.
 */
package com.intellij.go.performance.profiler.main

import com.intellij.go.performance.profiler.GoProfilerProfileKind
import com.intellij.go.performance.profiler.GoProfilerSnapshotSource
import com.intellij.go.performance.profiler.profiles.GoProfileHistory
import com.intellij.go.performance.profiler.profiles.GoProfileHistoryEntry
import com.intellij.go.performance.profiler.profiles.GoProfilerDumpManager
import com.intellij.openapi.Disposable
import com.intellij.openapi.application.EDT
import com.intellij.openapi.project.Project
import com.intellij.ui.CollectionListModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.nio.file.Files

/**
 * Tracks the connection to a running Go binary and its profile history.
 */
class PprofSessionState(
  val project: Project,
  val scope: CoroutineScope,
  val parent: Disposable,
  internal val dumpListModel: CollectionListModel<GoProfileHistoryEntry>,
) {
  val connectionState: MutableStateFlow<ProfilerConnectionState> = MutableStateFlow(ProfilerConnectionState.Disconnected)

  fun importAndRegisterProfile(data: ByteArray, process: GoLandProfilerProcess, profileLabel: String, profileKind: GoProfilerProfileKind) {
    scope.launch {
      // Writing runs on the IO dispatcher and returns the path, so the EDT step opens exactly the
      // file just written.
      val dumpFile = withContext(Dispatchers.IO) {
        val path = GoProfilerDumpManager.createProfilePath(process.name, profileLabel)
        Files.write(path, data)
        path
      }
      // The trailing lambda is handed to openDump, which decides when it runs.
      withContext(Dispatchers.EDT) {
        GoProfilerDumpManager.openDump(project, dumpFile, true, process.processStartMillis, GoProfilerSnapshotSource.PROCESS_TAKE_PROFILE, profileKind) {
          val dumps = GoProfileHistory.getInstance(project).getHistory()
          val createdEntry = dumps.firstOrNull()
          // The first history entry is taken as the new one. An empty history adds nothing, and
          // the contains check stops one entry from appearing twice.
          if (createdEntry != null && !dumpListModel.contains(createdEntry)) {
            dumpListModel.add(0, createdEntry)
          }
        }
      }
    }
  }
}
