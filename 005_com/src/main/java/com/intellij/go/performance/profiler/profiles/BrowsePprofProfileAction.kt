/*
 * Lets the user pick a profiler snapshot file and opens it as an imported dump. The action stops
 * quietly when there is no project or the chooser returns nothing.
 */
package com.intellij.go.performance.profiler.profiles

import com.intellij.go.performance.profiler.GoProfilerSnapshotSource
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAwareAction

class BrowsePprofProfileAction : DumbAwareAction() {

    /**
     * Update checks for this action run on a background thread.
     */
    override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.BGT

    override fun actionPerformed(e: AnActionEvent) {
        val project = e.project ?: return
        val file = GoProfilerDumpManager.chooseProfilerSnapshot(project) ?: return
        GoProfilerDumpManager.openDump(
            project,
            file.toNioPath(),
            false,
            snapshotSource = GoProfilerSnapshotSource.IMPORT_ACTION
        )
    }
}
