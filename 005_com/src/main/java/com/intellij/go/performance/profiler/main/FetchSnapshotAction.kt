/*
 * Fetches one profile from the process held in the session's connection state and hands the bytes
 * to the session for import and registration. A subclass supplies only the fetch itself, and this
 * class runs it on the session's coroutine scope so the click returns at once. In toolbars the
 * action is drawn as a JButton whose clicks build an action event and call actionPerformed. update
 * keeps the enabled flag in step with the connection, and updateCustomComponent copies that flag
 * onto the button.
 */
package com.intellij.go.performance.profiler.main

import com.intellij.go.performance.GoPerformanceBundle
import com.intellij.go.performance.profiler.GoProfilerProfileKind
import com.intellij.go.performance.profiler.GoProfilerTakeAction
import com.intellij.go.performance.profiler.statistics.logProfileTakeClicked
import com.intellij.notification.NotificationGroupManager
import com.intellij.notification.NotificationType
import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.openapi.actionSystem.ActionUiKind
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.ex.CustomComponentAction
import com.intellij.openapi.util.NlsActions

import javax.swing.JButton
import javax.swing.JComponent

import kotlinx.coroutines.launch

/**
 * Fetches a single pprof profile from the connected process and imports it into the session.
 * Shown as a plain button in toolbars.
 */
internal abstract class FetchSnapshotAction(
  private val state: PprofSessionState,
  @NlsActions.ActionText text: String,
  private val profileLabel: String,
  private val profileKind: GoProfilerProfileKind,
) : AnAction(text, null, null), CustomComponentAction {

  /**
   * Runs inside the session scope, and a ProfilerConnectionException thrown here is reported to
   * the user.
   */
  protected abstract suspend fun fetchProfile(process: GoLandProfilerProcess): ByteArray

  override fun createCustomComponent(presentation: Presentation, place: String): JComponent {
    return JButton(presentation.text).also { button ->
      button.addActionListener {
        // The event's data context comes from the toolbar that holds the button.
        val context = ActionToolbar.getDataContextFor(button)
        val event = AnActionEvent.createEvent(this, context, null, place, ActionUiKind.TOOLBAR, null)
        actionPerformed(event)
      }
    }
  }

  override fun updateCustomComponent(component: JComponent, presentation: Presentation) {
    (component as JButton).isEnabled = presentation.isEnabled
  }

  override fun actionPerformed(e: AnActionEvent) {
    // With no process attached, the click does nothing and no statistics are logged.
    val process = state.connectionState.value.process ?: return
    logProfileTakeClicked(state.project, profileKind, GoProfilerTakeAction.TAKE)
    state.scope.launch {
      try {
        val data = fetchProfile(process)
        state.importAndRegisterProfile(data, process, profileLabel, profileKind)
      }
      catch (e: ProfilerConnectionException) {
        LOG.error("Failed to fetch $profileLabel profile", e)
        NotificationGroupManager.getInstance().getNotificationGroup("Go Performance Optimization")
          .createNotification(
            GoPerformanceBundle.message("go.profiler.tool.window.error.connection.failed"),
            NotificationType.ERROR
          ).notify(state.project)
        // Rethrown after the notification, so the failure still reaches the scope.
        throw e
      }
    }
  }

  override fun update(e: AnActionEvent) {
    // Any state other than Disconnected enables the action, and actionPerformed still returns
    // early when the state carries no process.
    e.presentation.isEnabled = state.connectionState.value !is ProfilerConnectionState.Disconnected
  }

  override fun getActionUpdateThread() = ActionUpdateThread.EDT
}
