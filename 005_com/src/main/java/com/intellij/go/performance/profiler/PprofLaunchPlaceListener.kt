/*
 * Logs, for statistics, which UI place started a Go profiler launch, just before the launching
 * action runs. The action is first unwrapped from a gutter wrapper and then mapped to a launch
 * place and an executor id. That id is then looked up in the profiler executor group, and only
 * launches whose settings state is a GoProfilerState are logged.
 */
package com.intellij.go.performance.profiler

import com.intellij.execution.actions.RunContextAction
import com.intellij.execution.actions.RunSpecifiedConfigExecutorAction
import com.intellij.execution.lineMarker.ExecutorAction
import com.intellij.execution.lineMarker.LineMarkerActionWrapper
import com.intellij.go.performance.profiler.statistics.logProfilerLaunchedFrom
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.ex.AnActionListener
import com.intellij.profiler.DefaultProfilerExecutorGroup

/**
 * Logs the place (editor gutter, run widget, tool window rerun) a Go profiler launch was started from,
 * before the launching action is performed.
 */
internal class PprofLaunchPlaceListener : AnActionListener {
  override fun beforeActionPerformed(action: AnAction, event: AnActionEvent) {
    // Gutter actions arrive as a LineMarkerActionWrapper around an ExecutorAction, and the wrapped
    // origin is the action that tells the place; for example, a RunContextAction maps to
    // EDITOR_GUTTER.
    val delegate = (action as? LineMarkerActionWrapper)?.delegate as? ExecutorAction
    val unwrappedAction = delegate?.origin ?: action

    val place = derivePlace(unwrappedAction) ?: return
    val project = event.project ?: return
    // Any missing piece ends the method without logging, for example an executor that is not
    // registered with the profiler group.
    val executorId = extractExecutorId(unwrappedAction, event) ?: return

    val executorGroup = DefaultProfilerExecutorGroup.getInstance() ?: return
    val settings = executorGroup.getRegisteredSettings(executorId) ?: return
    val goState = settings.state as? GoProfilerState ?: return

    val configurationTypeId = goState.configurationTypeId
    logProfilerLaunchedFrom(project, configurationTypeId, place)
  }

  private fun derivePlace(action: AnAction): GoProfilerLaunchPlace? = when {
    action is RunContextAction -> GoProfilerLaunchPlace.EDITOR_GUTTER
    action is PprofRerunAction -> GoProfilerLaunchPlace.TW_PROCESS_RERUN
    action is RunSpecifiedConfigExecutorAction -> GoProfilerLaunchPlace.RUN_WIDGET
    else -> null
  }

  private fun extractExecutorId(action: AnAction, event: AnActionEvent): String? = when {
    action is RunContextAction -> action.executor.id
    // Written fully qualified because the imported ExecutorAction is the line-marker class, which
    // is a different type.
    action is com.intellij.execution.actions.ExecutorAction -> action.id
    action is PprofRerunAction -> action.getExecutorId(event)
    else -> null
  }
}
