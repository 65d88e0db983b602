/*
 * Reopens one profile dump taken from the profile history. The menu label comes from the entry's
 * name. On click, the entry's stored path, ownership flag, build time and profile type are passed
 * to GoProfilerDumpManager.openDump, tagged with RECENTS as the source.
 */
package com.intellij.go.performance.profiler.profiles

import com.intellij.go.performance.profiler.GoProfilerProfileKind
import com.intellij.go.performance.profiler.GoProfilerSnapshotSource
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAwareAction

internal class OpenRecentPprofProfileAction(private val entry: GoProfileHistoryEntry) : DumbAwareAction() {
    override fun update(e: AnActionEvent) {
        e.presentation.text = entry.name
    }

    override fun actionPerformed(e: AnActionEvent) {
        val project = e.project ?: return
        // RECENTS lets usage statistics tell reopened dumps apart from imported or freshly taken
        // ones.
        GoProfilerDumpManager.openDump(
            project, entry.path, entry.isOurs, entry.buildAnchorMillis, GoProfilerSnapshotSource.RECENTS,
            GoProfilerProfileKind.fromNameOrNull(entry.profileType)
        )
    }

    override fun getActionUpdateThread(): ActionUpdateThread {
        // The update sets only a label from the stored entry, so it can run on a background
        // thread.
        return ActionUpdateThread.BGT
    }
}
