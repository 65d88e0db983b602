/*
 * Wraps a run console so its tab shows the process output next to an optional live chart of the
 * process and a list of profiles captured in this session, each in a collapsible panel. On
 * construction it subscribes to the profiler service and tracks only the profiler process whose
 * handler is this console's handler, switching the shared session state between connected and
 * disconnected. The chart starts only when a PID can be read from the process. buildUi arranges
 * the panels in splitters and strip rows and writes each panel's expanded flag back to the UI
 * settings; dispose stops the chart and cancels the wrapper's coroutine scope.
 */
package com.intellij.go.performance.profiler.main

import com.intellij.execution.console.ConsoleViewWrapperBase
import com.intellij.execution.process.BaseProcessHandler
import com.intellij.execution.process.ProcessHandler
import com.intellij.execution.ui.ConsoleView
import com.intellij.execution.ui.RunnerLayoutUi
import com.intellij.execution.ui.layout.PlaceInGrid
import com.intellij.go.performance.GoPerformanceBundle
import com.intellij.go.performance.profiler.GoProfilerSnapshotSource
import com.intellij.go.performance.profiler.livecharts.GoProfilerWidgetLiveChart
import com.intellij.go.performance.profiler.livecharts.getPidOrNull
import com.intellij.go.performance.profiler.livecharts.startLiveChartCollection
import com.intellij.go.performance.profiler.main.ui.GoProfilerDumpList
import com.intellij.go.performance.profiler.profiles.GoProfileHistoryEntry
import com.intellij.go.performance.profiler.viewer.GoProfilerUISettings
import com.intellij.ide.ActivityTracker
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.project.Project
import com.intellij.platform.util.coroutines.childScope
import com.intellij.profiler.ui.ExpandablePanel
import com.intellij.ui.CollectionListModel
import com.intellij.ui.JBColor
import com.intellij.ui.OnePixelSplitter
import com.intellij.ui.ScrollPaneFactory
import com.intellij.ui.SideBorder
import com.intellij.ui.components.JBPanelWithEmptyText
import com.intellij.util.ui.JBUI
import java.awt.BorderLayout
import java.awt.Component
import java.awt.Dimension
import javax.swing.Box
import javax.swing.BoxLayout
import javax.swing.JComponent
import javax.swing.JPanel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Console wrapper with collapsible live chart and session profiles panels.
 */
internal class PprofConsoleWrapper(delegate: ConsoleView, private val project: Project, private val processHandler: ProcessHandler) : ConsoleViewWrapperBase(delegate) {

  private val profilerService: GoProfilerService = GoProfilerService.getInstance(project)
  /**
   * A child scope, so cancelling it in dispose stops this console's coroutines (chart start,
   * termination notice, chart collection) while the service scope keeps running.
   */
  private val scope: CoroutineScope = profilerService.serviceScope.childScope("PprofConsoleWrapper")

  // Model is needed to create state before buildUi(), but panel is created in buildUi()
  private val dumpListModel = CollectionListModel<GoProfileHistoryEntry>()

  /**
   * Shared with every profiler action and fed the same list model as the snapshots panel; the
   * service listener below keeps its connection state current.
   */
  private val state = PprofSessionState(project, scope, this, dumpListModel)

  /**
   * Null when no PID is available; then buildUi creates no chart panel and no chart strip.
   */
  internal val liveChart: GoProfilerWidgetLiveChart?

  init {
    // Only a BaseProcessHandler exposes the OS process, so other handler types, or a process
    // without a readable PID, leave the chart out.
    val pid = (processHandler as? BaseProcessHandler<*>)?.process?.getPidOrNull()
    liveChart = pid?.let { GoProfilerWidgetLiveChart().apply { setProcessId(it) } }
    profilerService.addListener(object : GoProfilerService.Listener {
      override fun onProcessAdded(process: GoLandProfilerProcess) {
        // Identity comparison: the service reports processes from every session, and only the one
        // started by this console's handler matters here.
        if (process.processHandler === processHandler) {
          state.connectionState.value = ProfilerConnectionState.Connected(process)
          // Bumps the activity counter so the platform refreshes action presentations and the
          // profiler toolbar reflects the new connection state.
          ActivityTracker.getInstance().inc()
        }
      }

      override fun onProcessRemoved(process: GoLandProfilerProcess) {
        if (process.processHandler === processHandler) {
          state.connectionState.value = ProfilerConnectionState.Disconnected
          ActivityTracker.getInstance().inc()
          // Run in the wrapper's scope, so the termination notice is dropped once the wrapper has
          // been disposed.
          scope.launch {
            liveChart?.processTerminated()
          }
        }
      }
    }, this)

    // The listener only hears later additions, so a profiler process registered before this
    // wrapper was built is picked up here.
    profilerService.getActiveProcesses().find { process -> process.processHandler === processHandler }?.let { process ->
      state.connectionState.value = ProfilerConnectionState.Connected(process)
    }

    // Start chart lifecycle once
    liveChart?.let { chart ->
      scope.launch { chart.start() }
    }
  }

  override fun buildUi(layoutUi: RunnerLayoutUi) {
    val topHorizontal = OnePixelSplitter("GoProfiler.TerminalSplitter", 0.5f)
    val mainVertical = OnePixelSplitter("GoProfiler.SnapshotsSplitter", 0.5f)
    val terminalGap: Component = Box.createHorizontalGlue().apply { isVisible = false }
    // Panels are created before the layout logic exists, so they call through this indirection
    var adjustLayoutBody: (() -> Unit)? = null
    // The expand and collapse callbacks capture this wrapper before the real body exists;
    // checkNotNull would throw if one fired before adjustLayoutBody is assigned, and the first
    // direct call comes only after assignment.
    val adjustLayout: () -> Unit = { checkNotNull(adjustLayoutBody)() }

    val toolWindowState = GoProfilerUISettings.getInstance().state.pprofToolWindowState
    val terminal = ExpandablePanel(delegate.component, toolWindowState.terminalExpanded, GoPerformanceBundle.message("go.profiler.tool.window.terminal.title"),
                                   GoPerformanceBundle.message("go.profiler.tool.window.terminal.hide"),
                                   "GoProfilerTerminalToolbar", { toolWindowState.terminalExpanded = true; adjustLayout() }, { toolWindowState.terminalExpanded = false; adjustLayout() },
                                   emptyList())
    // Shadows the field; when it is null the top splitter holds only the terminal.
    val liveChart = this.liveChart?.let { chart ->
      ExpandablePanel(createLiveChartPanel(chart), toolWindowState.performanceExpanded, GoPerformanceBundle.message("go.profiler.widget.header"),
                      GoPerformanceBundle.message("go.profiler.widget.hide"), "GoProfilerPerformanceToolbar",
                      { toolWindowState.performanceExpanded = true; adjustLayout() },
                      { toolWindowState.performanceExpanded = false; adjustLayout() },
                      emptyList())
    }
    val snapshots = ExpandablePanel(createSnapshotsPanel(), toolWindowState.snapshotsExpanded, GoPerformanceBundle.message(
      "go.profiler.tool.window.session.profiles.title"),
                                    GoPerformanceBundle.message("go.profiler.tool.window.hide.session.profiles"),
                                    "GoProfilerSnapshotsToolbar", { toolWindowState.snapshotsExpanded = true; adjustLayout() },
                                    { toolWindowState.snapshotsExpanded = false; adjustLayout() },
                                    emptyList())

    // Splitters hold the expanded views and the collapsed strips sit beside them in box rows;
    // adjustLayoutBody infers each panel's state from whether its expanded view is visible.
    topHorizontal.firstComponent = terminal.expandedContent
    liveChart?.let { topHorizontal.secondComponent = it.expandedContent }
    mainVertical.secondComponent = snapshots.expandedContent

    val terminalStrip = terminal.collapsedContent
    val liveChartStrip = liveChart?.collapsedContent
    val snapshotStrip = snapshots.collapsedContent
    // BoxLayout stretches children up to their maximum size, so capping the width at the preferred
    // width keeps each strip narrow while it fills the full height.
    terminalStrip.maximumSize = Dimension(terminalStrip.preferredSize.width, Int.MAX_VALUE)
    if (liveChartStrip != null) {
      liveChartStrip.maximumSize = Dimension(liveChartStrip.preferredSize.width, Int.MAX_VALUE)
    }
    snapshotStrip.maximumSize = Dimension(snapshotStrip.preferredSize.width, Int.MAX_VALUE)
    val terminalWithChartStrip = javax.swing.JPanel().apply {
      layout = BoxLayout(this, BoxLayout.X_AXIS)
      add(topHorizontal)
      if (liveChartStrip != null) {
        add(liveChartStrip)
      }
    }
    mainVertical.firstComponent = terminalWithChartStrip

    // Kept in the closure so the user's split can be restored after snapshots-only mode ends.
    var savedSnapshotProportion = mainVertical.proportion
    var inSnapshotsOnlyMode = false
    // Example: with terminal and chart collapsed and snapshots expanded, topHorizontal is hidden
    // and isSnapshotsOnly is true; on entering that mode the proportion is saved and set to 0 so
    // the snapshots list gets the whole height. When everything is collapsed, the glue takes the
    // spare width and mainVertical is capped to the chart strip's width.
    adjustLayoutBody = {
      val isTerminal = topHorizontal.firstComponent?.isVisible ?: false
      val isChart = topHorizontal.secondComponent?.isVisible ?: false
      val isSnapshot = mainVertical.secondComponent?.isVisible ?: false
      topHorizontal.isVisible = isTerminal || isChart
      terminalGap.isVisible = !isTerminal && !isChart && !isSnapshot
      terminalStrip.border = if (isChart) SideBorder(JBColor.border(), SideBorder.RIGHT) else null

      val isFullyCollapsed = !isTerminal && !isChart && !isSnapshot
      mainVertical.maximumSize = if (isFullyCollapsed && liveChartStrip != null) Dimension(liveChartStrip.preferredSize.width,
                                                                                           Int.MAX_VALUE) else null

      val isSnapshotsOnly = isSnapshot && !topHorizontal.isVisible
      if (isSnapshotsOnly && !inSnapshotsOnlyMode) {
        // The flag makes the save-and-restore run only on transitions, so repeated calls in the
        // same mode don't overwrite the saved proportion with 0.
        inSnapshotsOnlyMode = true
        savedSnapshotProportion = mainVertical.proportion
        // Keeps the top row at least as wide as the chart strip so it stays visible at proportion
        // 0.
        terminalWithChartStrip.minimumSize = Dimension(liveChartStrip?.preferredSize?.width ?: 0, 0)
        // Unsetting the key keeps the temporary 0 proportion from being stored under the persisted
        // splitter key.
        mainVertical.splitterProportionKey = null
        mainVertical.proportion = 0f
      }
      else if (!isSnapshotsOnly && inSnapshotsOnlyMode) {
        inSnapshotsOnlyMode = false
        terminalWithChartStrip.minimumSize = null
        // Restores the key before the saved proportion, so the proportion is again tied to the
        // persisted key.
        mainVertical.splitterProportionKey = "GoProfiler.SnapshotsSplitter"
        mainVertical.proportion = savedSnapshotProportion
      }
    }
    // Applies the expanded states loaded from settings to the freshly built layout.
    adjustLayout()

    // Left to right: glue, terminal strip, both splitters, snapshots strip; the glue is visible
    // only when all three panels are collapsed.
    val content = javax.swing.JPanel().apply {
      layout = BoxLayout(this, BoxLayout.X_AXIS)
      add(terminalGap)
      add(terminalStrip)
      add(mainVertical)
      add(snapshotStrip)
    }
    // A single non-closeable content at the bottom of the grid; the console's own actions stay on
    // its toolbar and target the delegate's component.
    val consoleContent = layoutUi.createContent("ConsoleContent", content, "", null, delegate.preferredFocusableComponent)
    consoleContent.isCloseable = false
    val consoleActions = DefaultActionGroup(*delegate.createConsoleActions())
    consoleContent.setActions(consoleActions, "RunnerToolbar", delegate.component)
    layoutUi.addContent(consoleContent, 0, PlaceInGrid.bottom, false)

    val profilerActions = createProfilerActionGroup()
    // These actions share the session state, so they act on the process connected to this console.
    layoutUi.options.setTopMiddleToolbar(profilerActions, "ProfilerActions")
  }

  private fun createLiveChartPanel(chart: GoProfilerWidgetLiveChart): JComponent {
    val panel = JBPanelWithEmptyText(BorderLayout()).apply {
      isOpaque = false
      border = JBUI.Borders.empty(10)
    }
    chart.let {
      panel.add(it, BorderLayout.CENTER)
      // Collection runs in the wrapper's scope, so it stops when dispose cancels that scope.
      panel.startLiveChartCollection(scope, it.flow, it)
    }
    return panel
  }

  private fun createProfilerActionGroup(): DefaultActionGroup {
    return DefaultActionGroup().apply {
      add(CpuRecordingAction(state))
      add(FetchHeapWithGCSnapshotAction(state))
      add(FetchAllocsProfileAction(state))
      add(FetchGoroutineProfileAction(state))
      add(MoreProfilesActionGroup(state))
    }
  }

  private fun createSnapshotsPanel(): JComponent {
    // Uses the same model as the session state, so profiles the state adds appear in this list.
    val dumpList = GoProfilerDumpList.create(project, dumpListModel, GoProfilerSnapshotSource.SESSION_SNAPSHOTS).apply {
      emptyText.text = GoPerformanceBundle.message("go.profiler.tool.window.no.session.profiles")
      border = JBUI.Borders.empty(5, 0)
    }
    return ScrollPaneFactory.createScrollPane(dumpList, true)
  }

  override fun dispose() {
    // The chart is detached and cleared before the scope is cancelled, then the base class
    // disposal runs last.
    liveChart?.detachMonitor()
    liveChart?.clear()
    scope.cancel()
    super.dispose()
  }
}
