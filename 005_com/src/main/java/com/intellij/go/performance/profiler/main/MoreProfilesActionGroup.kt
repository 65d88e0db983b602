package com.intellij.go.performance.profiler.main

import com.intellij.icons.AllIcons
import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent

/**
 * Popup of the fetch actions that the session toolbar does not show itself: heap without GC, blocking and mutex.
 */
internal class MoreProfilesActionGroup(state: PprofSessionState) : ActionGroup(null, null, AllIcons.Actions.Show) {
  private val children: Array<AnAction> = arrayOf(
    FetchHeapSnapshotAction(state),
    FetchBlockProfileAction(state),
    FetchMutexProfileAction(state),
  )

  init {
    isPopup = true
  }

  override fun getChildren(e: AnActionEvent?): Array<AnAction> = children
}
