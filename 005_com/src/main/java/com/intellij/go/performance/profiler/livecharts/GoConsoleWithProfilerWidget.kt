/*
 * Wraps a run console so that all console behaviour goes to the wrapped view, and adds a
 * collapsible profiler widget beside the console output. Construction creates the widget panel,
 * then an expandable panel whose starting state comes from a shared settings flag, and the visible
 * component combining both is built lazily. When a process is attached, the widget is pointed at
 * it on a background coroutine, and an unsupported process gets the widget removed on the EDT. The
 * wrapped console and widget panel are disposal children of this wrapper, and disposing it also
 * unregisters it from a per-project manager.
 */
package com.intellij.go.performance.profiler.livecharts

import com.selradex.execution.GoRunConfigurationBase
import com.intellij.execution.process.BaseProcessHandler
import com.intellij.execution.process.ProcessHandler
import com.intellij.execution.runners.RunContentActionsContributor
import com.intellij.execution.ui.ConsoleView
import com.intellij.execution.ui.ConsoleViewWithDelegate
import com.intellij.go.performance.GoPerformanceBundle
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.LangDataKeys
import com.intellij.openapi.actionSystem.UiDataProvider
import com.intellij.openapi.application.EDT
import com.intellij.openapi.util.Disposer
import com.intellij.profiler.CommonProfilerUISettings
import com.intellij.profiler.statistics.ProfilerUsageTriggerCollector
import com.intellij.profiler.ui.ExpandablePanel
import com.intellij.util.ui.components.BorderLayoutPanel
import javax.swing.JComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GoConsoleWithProfilerWidget(
  private val console: ConsoleView,
  val configuration: GoRunConfigurationBase<*>,
  private val scope: CoroutineScope,
) : ConsoleView by console, RunContentActionsContributor, ConsoleViewWithDelegate {

  /**
   * Property initializers run in declaration order, so this must stay above expandablePanel, which
   * is built from it.
   */
  private val panel: GoProfilerWidgetPanel = createPanel()

  /**
   * Backed by a shared settings instance rather than this object, so a toggle here sets the
   * starting state for widgets created later; every assignment also logs a show or hide usage
   * event.
   */
  private var show: Boolean
    get() = CommonProfilerUISettings.instance.state.runToolbarWidgetOptions.show
    set(value) {
      CommonProfilerUISettings.instance.state.runToolbarWidgetOptions.show = value
      ProfilerUsageTriggerCollector.logRunWidgetInteraction(
        configuration.project,
        if (value) ProfilerUsageTriggerCollector.RunWidgetActionFusDescriptor.WIDGET_SHOW
        else ProfilerUsageTriggerCollector.RunWidgetActionFusDescriptor.WIDGET_HIDE,
        GoWidgetMode.origin
      )
    }

  private val expandablePanel: ExpandablePanel = createExpandablePanel(panel)

  /**
   * Built on first getComponent call; the data provider exposes the wrapped console, not this
   * wrapper, under CONSOLE_VIEW.
   */
  private val myComponent: BorderLayoutPanel by lazy {
    object : BorderLayoutPanel(), UiDataProvider {
      override fun uiDataSnapshot(sink: DataSink) {
        sink[LangDataKeys.CONSOLE_VIEW] = console
      }
    }.also { component: BorderLayoutPanel ->
      expandablePanel.addTo(component, console.component, GoWidgetMode.proportionKey(), GoWidgetMode.defaultProportion())
    }
  }

  override fun getComponent(): JComponent = myComponent

  /**
   * Ties the wrapped console's lifetime to this wrapper, so disposing the wrapper disposes the
   * console too.
   */
  init {
    Disposer.register(this, console)
  }

  private fun createPanel(): GoProfilerWidgetPanel = GoProfilerWidgetPanel(scope).also {
    Disposer.register(this, it)
  }

  /**
   * The expand and collapse callbacks assign show, persisting the user's choice; the starting
   * state is read from show once, here.
   */
  private fun createExpandablePanel(
    innerPanel: GoProfilerWidgetPanel,
  ): ExpandablePanel = ExpandablePanel(
    innerPanel,
    show,
    headerText = GoPerformanceBundle.message("go.profiler.widget.header"),
    textWhenCollapsed = GoPerformanceBundle.message("go.profiler.widget.hide"),
    TOOLBAR_PLACE,
    { show = true },
    { show = false },
    listOf(RerunWithProfilerAction(configuration))
  )

  override fun attachToProcess(processHandler: ProcessHandler) {
    console.attachToProcess(processHandler)

    // Other handler types still stream output to the console, but the widget is never given a
    // target.
    if (processHandler !is BaseProcessHandler<*>) return

    // setTargetProcess runs off the EDT; its boolean result says whether the process can be
    // profiled.
    scope.launch(Dispatchers.Default) {
      val isSupportedProcess = panel.setTargetProcess(processHandler)

      // The widget is removed from the console when the process cannot be profiled
      if (!isSupportedProcess) {
        // Swing changes go on the EDT, and revalidate plus repaint make the layout drop the
        // removed widget.
        withContext(Dispatchers.EDT) {
          expandablePanel.removeFrom(myComponent)
          myComponent.revalidate()
          myComponent.repaint()
        }
      }
    }
  }

  /**
   * Only unregisters from the manager; the console and widget panel are disposed as registered
   * children.
   */
  override fun dispose() {
    GoProfilerConsoleWidgetManager
      .getInstance(configuration.project)
      .removeConsole(this)
  }

  /**
   * Forwards the delegate's toolbar actions only when it contributes any; otherwise there are
   * none.
   */
  override fun getActions(): Array<AnAction> {
    if (console is RunContentActionsContributor) {
      return console.actions
    }
    return emptyArray()
  }

  override fun getAdditionalActions(): Array<AnAction> {
    if (console is RunContentActionsContributor) {
      return console.additionalActions
    }
    return emptyArray()
  }

  override fun hideOriginalActions() {
    if (console is RunContentActionsContributor) {
      console.hideOriginalActions()
    }
  }

  /**
   * Lets callers reach the wrapped console through the ConsoleViewWithDelegate interface.
   */
  override fun getDelegate(): ConsoleView = console

  companion object {
    /**
     * Place identifier handed to ExpandablePanel for its toolbar.
     */
    private const val TOOLBAR_PLACE = "GoProfilerWidgetOnRunToolbar"
  }
}
