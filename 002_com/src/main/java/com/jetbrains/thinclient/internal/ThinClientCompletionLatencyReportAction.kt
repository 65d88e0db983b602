/*
 * Dumb-aware action, so it stays available during indexing; it opens the completion latency report
 * dialog for the event's project.
 */
package com.jetbrains.thinclient.internal

import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.project.DumbAwareAction

class ThinClientCompletionLatencyReportAction : DumbAwareAction() {
    override fun actionPerformed(e: AnActionEvent) {
        val project = e.getData(CommonDataKeys.PROJECT)
        // With no project in the event's data, nothing is shown.
        if (project != null) ThinClientCompletionLatencyReportDialog(project).show()
    }
}
