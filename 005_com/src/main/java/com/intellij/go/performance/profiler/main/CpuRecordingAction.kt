/*
 * A toolbar action that starts and stops CPU profiling on the process held in the shared
 * PprofSessionState. Its custom RecordingButton sends clicks back into actionPerformed. The button
 * also follows connectionState to receive the recording start time. Starting moves the state to
 * Recording only after the process confirms. Stopping moves it back to Connected first, then
 * fetches the CPU profile and imports it through the session state. update enables the action in
 * every state except Disconnected and swaps the start and stop text and icons.
 */
package com.intellij.go.performance.profiler.main

import com.intellij.go.performance.GoPerformanceBundle
import com.intellij.go.performance.profiler.GoProfilerProfileKind
import com.intellij.go.performance.profiler.GoProfilerTakeAction
import com.intellij.go.performance.profiler.main.ProfilerConnectionState.Disconnected
import com.intellij.go.performance.profiler.main.ProfilerConnectionState.Recording
import com.intellij.go.performance.profiler.main.ui.RecordingButton
import com.intellij.go.performance.profiler.statistics.logProfileTakeClicked
import com.intellij.icons.AllIcons
import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.openapi.actionSystem.ActionUiKind
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.ex.CustomComponentAction
import com.intellij.openapi.application.EDT
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import javax.swing.JComponent

internal class CpuRecordingAction(state: PprofSessionState) :
  AnAction(GoPerformanceBundle.message("go.profiler.tool.window.action.start.cpu"), null, AllIcons.Profiler.Rec),
  CustomComponentAction {
  private val state: PprofSessionState = state

  override fun createCustomComponent(presentation: Presentation, place: String): JComponent {
    val startIcon = AllIcons.Profiler.Rec
    val stopIcon = AllIcons.Run.Stop

    // The button gets both the start and stop labels and icons, so it can present either mode
    // itself.
    val button = RecordingButton(
      state.parent,
      GoPerformanceBundle.message("go.profiler.tool.window.action.start.cpu"),
      startIcon,
      GoPerformanceBundle.message("go.profiler.tool.window.action.stop.cpu"),
      stopIcon
    )

    // This sets only the first enabled state; updateCustomComponent copies later presentation
    // changes onto the button.
    button.setEnabled(presentation.isEnabled())

    button.addActionListener {
      // The event is built from the data context of the toolbar holding the button, with the same
      // place, so a click runs the same path as a toolbar invocation.
      val dataContext: DataContext = ActionToolbar.getDataContextFor(button)
      val event = AnActionEvent.createEvent(this, dataContext, null, place, ActionUiKind.TOOLBAR, null)
      actionPerformed(event)
    }

    // The collector runs on the EDT in state.scope and lives as long as that scope, so every
    // component created here adds its own collector; startTime is null in any state other than
    // Recording.
    state.scope.launch(Dispatchers.EDT) {
      state.connectionState.collectLatest { conn ->
        button.startTime = if (conn is Recording) conn.startTime else null
      }
    }

    return button
  }

  /**
   * The cast holds only for components made by createCustomComponent.
   */
  override fun updateCustomComponent(component: JComponent, presentation: Presentation) {
    (component as RecordingButton).setEnabled(presentation.isEnabled())
  }

  override fun actionPerformed(e: AnActionEvent) {
    val conn = state.connectionState.value
    // Without a process on the current connection the click does nothing.
    val process = conn.process ?: return

    if (conn is Recording) {
      logProfileTakeClicked(state.project, GoProfilerProfileKind.CPU, GoProfilerTakeAction.STOP)
      // The state leaves Recording before the stop request, so the UI shows start again at once
      // and stays Connected even if stopping or fetching fails.
      state.connectionState.value = ProfilerConnectionState.Connected(process)
      state.scope.launch {
        try {
          process.stopCpuProfiling()
          val data = process.fetchCpuProfile()
          state.importAndRegisterProfile(data, process, "cpu", GoProfilerProfileKind.CPU)
        }
        catch (e: ProfilerConnectionException) {
          LOG.error("Failed to stop CPU profiling or fetch profile", e)
          showErrorBalloon(state.project, GoPerformanceBundle.message("go.profiler.tool.window.error.connection.failed"))
          // After logging and showing the balloon, the exception is rethrown to state.scope.
          throw e
        }
      }
    }
    else {
      logProfileTakeClicked(state.project, GoProfilerProfileKind.CPU, GoProfilerTakeAction.START)
      state.scope.launch {
        try {
          process.startCpuProfiling()
          // The start time is wall-clock milliseconds taken after startCpuProfiling returns, and
          // the button collector above receives it.
          state.connectionState.value = ProfilerConnectionState.Recording(process, System.currentTimeMillis())
        }
        catch (e: ProfilerAlreadyRunningException) {
          LOG.warn("Failed to start CPU profiling: already running", e)
          showErrorBalloon(state.project, GoPerformanceBundle.message("go.profiler.tool.window.error.cpu.already.running"))
        }
        catch (e: ProfilerConnectionException) {
          LOG.error("Failed to start CPU profiling", e)
          showErrorBalloon(state.project, GoPerformanceBundle.message("go.profiler.tool.window.error.connection.failed"))
          throw e
        }
      }
    }
  }

  override fun update(e: AnActionEvent) {
    val conn = state.connectionState.value
    e.presentation.isEnabled = conn !is Disconnected
    if (conn is Recording) {
      e.presentation.text = GoPerformanceBundle.message("go.profiler.tool.window.action.stop.cpu")
      e.presentation.icon = AllIcons.Run.Stop
    }
    else {
      e.presentation.text = GoPerformanceBundle.message("go.profiler.tool.window.action.start.cpu")
      e.presentation.icon = AllIcons.Profiler.Rec
    }
  }

  /**
   * update reads connectionState and sets presentation on the EDT.
   */
  override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.EDT
}
