package com.jetbrains.thinclient.projectView

import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RdProjectViewAsyncPane
import com.jetbrains.codeWithMe.model.RdProjectViewNavigation
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode

internal val LOG: Logger = Logger.getInstance(ThinClientProjectViewPane::class.java)

/** A project view pane of the backend ([model]) shown in [project]. */
class ThinClientProjectViewPaneBinding(val project: Project, val model: RdProjectViewAsyncPane) {
  /** Asks the backend to open the nodes [ids]. */
  fun navigate(ids: List<Int>, requestFocus: Boolean, rightSplit: Boolean = false) {
    if (ids.isEmpty()) return
    model.navigate.start(RdProjectViewNavigation(ids, requestFocus, rightSplit))
  }
}

/** The backend's ids of the selected project view nodes. */
internal fun AnActionEvent.getNavigatableIDs(): List<Int> =
  (getData(PlatformCoreDataKeys.SELECTED_ITEMS) ?: emptyArray()).mapNotNull { (it as? ThinClientProjectViewNode)?.id?.toInt() }
