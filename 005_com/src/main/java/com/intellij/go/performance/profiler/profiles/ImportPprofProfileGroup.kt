/*
 * Builds the Import pprof Profile submenu from the project's profile history. Each history entry
 * whose file still exists on disk becomes an action that reopens it, and the fixed import action
 * always comes last.
 */
package com.intellij.go.performance.profiler.profiles

import com.intellij.go.performance.GoPerformanceBundle
import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Separator
import com.intellij.openapi.project.DumbAware
import java.nio.file.Files

internal class ImportPprofProfileGroup : ActionGroup(), DumbAware {
    init {
        // Shows the group as a nested submenu rather than inlining its children into the parent
        // menu.
        this.isPopup = true
    }

    override fun update(e: AnActionEvent) {
        e.presentation.text = GoPerformanceBundle.message("go.profiler.action.import.pprof.profile")
    }

    override fun getChildren(e: AnActionEvent?): Array<AnAction> {
        val project = e?.project ?: return EMPTY_ARRAY
        val history = GoProfileHistory.getInstance(project).getHistory()
        // Entries whose dump file has been deleted or moved are dropped before the limit is
        // applied. For example, with 12 entries of which 3 are missing, 9 are shown; with 15 that
        // all exist, only the first 10 are shown.
        val validEntries = history.filter { Files.exists(it.path) }.take(10)
        val recentActions = validEntries.map { OpenRecentPprofProfileAction(it) }
        return buildList {
            addAll(recentActions)
            // The separator is added only when there is at least one recent entry, so an empty
            // history shows the import action alone.
            if (recentActions.isNotEmpty()) {
                add(Separator.getInstance())
            }
            add(ActionManager.getInstance().getAction("ImportPprofProfileAction"))
        }.toTypedArray()
    }

    /**
     * Both update and getChildren, including the file-existence checks, run on the EDT.
     */
    override fun getActionUpdateThread(): ActionUpdateThread {
        return ActionUpdateThread.EDT
    }
}
