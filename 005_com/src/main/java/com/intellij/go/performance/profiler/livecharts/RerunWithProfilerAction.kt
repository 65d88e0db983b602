/*
 * Offers a toolbar action that re-launches one fixed Go run configuration under a profiler
 * executor whose registered settings hold a GoLandProfilerState. update shows the action only when
 * such an executor exists. actionPerformed repeats that scan, takes the first match, looks up the
 * configuration's stored settings through RunManager, logs the launch place when a configuration
 * type id is known, and starts the run. The action is drawn as a JButton whose clicks are sent
 * back through the platform action path, and updateCustomComponent copies presentation changes
 * onto it.
 */
package com.intellij.go.performance.profiler.livecharts

import com.selradex.execution.GoRunConfigurationBase
import com.intellij.execution.RunManager
import com.intellij.execution.runners.ExecutionUtil
import com.intellij.go.performance.GoPerformanceBundle
import com.intellij.go.performance.profiler.GoProfilerLaunchPlace
import com.intellij.go.performance.profiler.main.GoLandProfilerState
import com.intellij.go.performance.profiler.statistics.logProfilerLaunchedFrom
import com.intellij.icons.AllIcons
import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.openapi.actionSystem.ActionUiKind
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.ex.ActionUtil
import com.intellij.openapi.actionSystem.ex.CustomComponentAction
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.profiler.DefaultProfilerExecutorGroup
import javax.swing.JButton
import javax.swing.JComponent

/**
 * An action in the Run toolwindow which will re-run the selected configuration with the GoLand profiler.
 */
internal class RerunWithProfilerAction(private val configuration: GoRunConfigurationBase<*>) :
  DumbAwareAction(
    GoPerformanceBundle.message("go.profiler.widget.rerun.with.profiler"),
    null,
    AllIcons.Actions.Profile
  ), CustomComponentAction {

  // Update on a background thread
  override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.BGT

  /**
   * The place string is captured by the click listener, so every click event reports the place the
   * button was created for.
   */
  override fun createCustomComponent(presentation: Presentation, place: String): JComponent {
    val button = JButton(presentation.getText(true), presentation.icon)

    // Add click listener that delegates to the action's actionPerformed method
    button.addActionListener {
      // The data context comes from the button's spot in the component tree, so the project seen
      // by update and actionPerformed depends on where the button sits.
      val dataContext = ActionToolbar.getDataContextFor(button)
      val event = AnActionEvent.createEvent(
        dataContext,
        presentation,
        place,
        ActionUiKind.TOOLBAR,
        null
      )
      // The click goes through ActionUtil.performAction rather than calling actionPerformed
      // directly.
      ActionUtil.performAction(this, event)
    }

    return button
  }

  override fun updateCustomComponent(component: JComponent, presentation: Presentation) {
    // Components of any other type are left unchanged.
    if (component is JButton) {
      component.isEnabled = presentation.isEnabled
      component.isVisible = presentation.isVisible
      component.text = presentation.getText(true)
      component.icon = presentation.icon
      component.toolTipText = presentation.description
    }
  }

  /**
   * A missing project or a missing profiler group each hide and disable the action.
   */
  override fun update(e: AnActionEvent) {
    // Enable only if GoLand profiler executor is available
    val project = e.project
    if (project == null) {
      e.presentation.isEnabledAndVisible = false
      return
    }

    val profilerGroup = DefaultProfilerExecutorGroup.getInstance()
    if (profilerGroup == null) {
      e.presentation.isEnabledAndVisible = false
      return
    }

    // Check if there's at least one GoLand profiler executor available
    val hasGoLandProfilerExecutor = profilerGroup.childExecutors().any { executor ->
      val settings = profilerGroup.getRegisteredSettings(executor.id)
      // An executor with no registered settings yields null here and does not count as a match.
      settings?.state is GoLandProfilerState
    }

    e.presentation.isEnabledAndVisible = hasGoLandProfilerExecutor
  }

  override fun actionPerformed(e: AnActionEvent) {
    val project = e.project ?: return
    // Any null in these lookups ends the action silently, with no run started and nothing logged.
    val profilerGroup = DefaultProfilerExecutorGroup.getInstance() ?: return

    // Get the GoLand profiler executor
    val profilerExecutor = profilerGroup.childExecutors()
      .find { executor ->
        val settings = profilerGroup.getRegisteredSettings(executor.id)
        // The first matching executor in childExecutors order is used, and later matches are
        // ignored.
        settings?.state is GoLandProfilerState
      } ?: return

    // Get the existing RunnerAndConfigurationSettings for this configuration
    val runnerAndConfigurationSettings = RunManager.getInstance(project).findSettings(configuration) ?: return

    // The settings are read again for the chosen executor. A null configurationTypeId only skips
    // the statistics call, and the run still goes ahead.
    val configurationTypeId = profilerGroup.getRegisteredSettings(profilerExecutor.id)?.state?.configurationTypeId
    if (configurationTypeId != null) {
      logProfilerLaunchedFrom(
        project,
        configurationTypeId,
        GoProfilerLaunchPlace.RUN_TW_RERUN_WITH_PROFILER
      )
    }

    // This line is reached only when RunManager holds settings for the configuration; those
    // settings run under the chosen profiler executor.
    ExecutionUtil.runConfiguration(runnerAndConfigurationSettings, profilerExecutor)
  }
}
