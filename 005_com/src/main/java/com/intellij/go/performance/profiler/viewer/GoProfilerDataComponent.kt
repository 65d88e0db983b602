/*
 * Shows one pprof profile as four tabs (top, graph, flame graph and call tree), or as a centered
 * label when the profile is a diff profile. A single MutableStateFlow holds the chosen sample
 * index. It starts at getDefaultSampleIndex and is shared with the event context and the sample
 * type selectors, and a coroutine in a child scope collects it with collectLatest, so a newer
 * index cancels work still running for an older one. Each tab belongs to a ProfilerTabManager
 * whose factory lambda builds the tab's component from state. The top-level buildGraph and
 * buildTopItems turn a profile and sample index into that state plus a value metric.
 */
package com.intellij.go.performance.profiler.viewer

import com.intellij.go.performance.GoPerformanceBundle
import com.intellij.go.performance.profiler.GoProfilerProfileKind
import com.intellij.go.performance.profiler.GoProfilerSnapshotSource
import com.intellij.go.performance.profiler.GoProfilerViewerTab
import com.intellij.go.performance.profiler.main.goProfilerScope
import com.intellij.go.performance.profiler.parser.Profile
import com.intellij.go.performance.profiler.parser.getSampleName
import com.intellij.go.performance.profiler.parser.isDiffProfile
import com.intellij.go.performance.profiler.pprof.GoGraphSettings
import com.intellij.go.performance.profiler.pprof.GoPprofGraph
import com.intellij.go.performance.profiler.pprof.GoPprofReport
import com.intellij.go.performance.profiler.pprof.PprofValueMetric
import com.intellij.go.performance.profiler.statistics.PprofViewerEventContext
import com.intellij.go.performance.profiler.viewer.flame.GoFlameGraphComponent
import com.intellij.go.performance.profiler.viewer.graph.GoGraphComponent
import com.intellij.go.performance.profiler.viewer.top.GoTopComponent
import com.intellij.go.performance.profiler.viewer.tree.GoCallTreeComponent
import com.intellij.openapi.Disposable
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.platform.util.coroutines.childScope
import com.intellij.profiler.ui.JBRunnerClosableTabs
import com.intellij.ui.components.JBLabel
import com.intellij.ui.tabs.TabInfo
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.UIUtil
import com.intellij.util.ui.components.BorderLayoutPanel
import javax.swing.SwingConstants
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

internal class GoProfilerDataComponent(
  internal val project: Project,
  internal val profile: Profile,
  profileKind: GoProfilerProfileKind,
  snapshotSource: GoProfilerSnapshotSource?,
  parentDisposable: Disposable,
) : BorderLayoutPanel(), Disposable {
  // Single scope per viewer; sub-components share it. Cancelled in [dispose].
  private val coroutineScope: CoroutineScope = project.goProfilerScope().childScope("GoProfilerDataComponent")

  // Diff profiles are shown as a placeholder instead of the profile tabs.
  private val isDiffProfile = profile.isDiffProfile()

  /**
   * Starts at the profile's default sample index; the selectors built in createSampleTypeComponent
   * write new values here, and the collector launched in initialize reacts to each one.
   */
  private val sampleIndexFlow = MutableStateFlow(profile.getDefaultSampleIndex())

  /** Shared per-viewer event-emission context. */
  internal val eventContext: PprofViewerEventContext = PprofViewerEventContext(
    project, profileKind, profile, sampleIndexFlow, snapshotSource, isDiffProfile,
  )

  /**
   * Created for diff profiles too, but it is only added to the panel on the non-diff path.
   */
  private val tabsPanel = JBRunnerClosableTabs(project, parentDisposable).apply {
    border = GoProfilerDataComponentTabsPanelClosure1x1(this)
  }

  /**
   * Factory for the top tab: it builds the component from the items, metric and total carried in
   * the state and does not use sampleIndex.
   */
  internal val topTabManager = ProfilerTabManager<TopState, GoTopComponent>(
    GoPerformanceBundle.message("go.profiler.viewer.tab.top"), "top",
  ) { project, sampleIndex, data ->
    GoTopComponent(project, coroutineScope, data.items, data.metric, data.total, eventContext)
  }
  internal val graphManager = ProfilerTabManager<GraphState, GoGraphComponent>(
    GoPerformanceBundle.message("go.profiler.viewer.tab.graph"), "graph",
  ) { project, sampleIndex, data ->
    val total = GoPprofReport.computeTotal(profile, sampleIndex)
    // Captures sampleIndex and the total computed once above, so each settings change rebuilds the
    // graph for the same sample and reuses that total instead of recomputing it.
    val recompute = { settings: GoGraphSettings -> buildGraph(profile, sampleIndex, settings, total) }
    GoGraphComponent(project, coroutineScope, data.graph, data.metric, recompute, data.total, eventContext, parentDisposable = this)
  }
  internal val flameGraphManager = ProfilerTabManager<CallTreeState, GoFlameGraphComponent>(
    GoPerformanceBundle.message("go.profiler.viewer.tab.flame.graph"), "flame",
  ) { project, sampleIndex, data ->
    GoFlameGraphComponent(project, data.callTree, data.metric, parentDisposable = this, eventContext = eventContext)
  }
  /**
   * Takes the same CallTreeState type as the flame graph tab, so one computed call tree can feed
   * both tabs.
   */
  internal val treeManager = ProfilerTabManager<CallTreeState, GoCallTreeComponent>(
    GoPerformanceBundle.message("go.profiler.viewer.tab.call.tree"), "tree",
  ) { project, sampleIndex, data ->
    GoCallTreeComponent(project, data.callTree, data.metric, eventContext)
  }

  // Maps each tab to the viewer tab reported in usage events.
  private val tabByInfo: Map<TabInfo, GoProfilerViewerTab> = mapOf(
    topTabManager.tabInfo to GoProfilerViewerTab.TOP,
    graphManager.tabInfo to GoProfilerViewerTab.GRAPH,
    flameGraphManager.tabInfo to GoProfilerViewerTab.FLAME_GRAPH,
    treeManager.tabInfo to GoProfilerViewerTab.CALL_TREE,
  )

  /** Currently-active viewer tab, or `null` if the profile is a diff profile (no tabs built yet). */
  val currentViewerTab: GoProfilerViewerTab?
    get() = tabByInfo[tabsPanel.selectedInfo]

  /**
   * Only non-diff profiles reach initialize, so only they register with parentDisposable and start
   * collecting sample index changes.
   */
  init {
    if (isDiffProfile) {
      // Placeholder (no tab set): diff profiles are not supported by the profile tabs.
      addToCenter(JBLabel(GoPerformanceBundle.message("go.profiler.viewer.diff.profile.not.supported"), SwingConstants.CENTER).also {
        it.foreground = UIUtil.getContextHelpForeground()
      })
    }
    else {
      initialize(parentDisposable)
    }
  }

  /**
   * Launches the collector first, then builds the side components, adds the tabs and selects the
   * flame graph. The selection listener is added after that select call, so the initial flame
   * graph selection is not logged as a tab switch.
   */
  private fun initialize(parentDisposable: Disposable) {
    // Runs in coroutineScope, so cancelling it in dispose also ends this collection.
    coroutineScope.launch {
      sampleIndexFlow.collectLatest(GoProfilerDataComponentInitializeClosure1x1(this@GoProfilerDataComponent))
    }

    // Each manager gets its own side panel because a Swing component can only have one parent.
    // Each panel therefore holds its own sample selector, and all of them are bound to the same
    // sampleIndexFlow.
    topTabManager.setSideComponent(createSideComponent(topTabManager))
    graphManager.setSideComponent(createSideComponent(graphManager))
    flameGraphManager.setSideComponent(createSideComponent(flameGraphManager))
    treeManager.setSideComponent(createSideComponent(treeManager))

    tabsPanel.addTab(topTabManager.tabInfo)
    tabsPanel.addTab(graphManager.tabInfo)
    tabsPanel.addTab(flameGraphManager.tabInfo)
    tabsPanel.addTab(treeManager.tabInfo)
    tabsPanel.select(flameGraphManager.tabInfo, true)

    tabsPanel.addListener(object : com.intellij.ui.tabs.TabsListener {
      override fun selectionChanged(oldSelection: com.intellij.ui.tabs.TabInfo?, newSelection: com.intellij.ui.tabs.TabInfo?) {
        // Logs every switch to a known viewer tab.
        newSelection?.let { sel -> tabByInfo[sel] }?.let { eventContext.logViewerTabOpened(it) }
      }
    })

    addToCenter(tabsPanel)
    // Registered only after the tabs are in place; disposing the parent then calls dispose, which
    // cancels the scope.
    Disposer.register(parentDisposable, this)

    // Looks up the UML actions by id; the results are not used.
    val probe = ActionManager.getInstance()
    for (id in arrayOf(
      "Uml.CollapseNodes",
      "Uml.ExpandNodes",
      "Uml.NodeIntentions",
      "UML.ShowStructure",
      "UML.Find",
      "Uml.NewElement",
    )) {
      probe.getAction(id)
    }
  }

  /**
   * Returns null when the profile has zero or one sample types, because there is nothing to choose
   * between and no selector is shown.
   */
  private fun createSampleTypeComponent(): BorderLayoutPanel? {
    if (profile.sampleTypes().size <= 1) return null

    return BorderLayoutPanel().apply {
      addToLeft(JBLabel(GoPerformanceBundle.message("go.profiler.viewer.sample.type.selector")).apply {
        border = JBUI.Borders.empty(0, 6, 0, 2)
        foreground = UIUtil.getContextHelpForeground()
      })
      addToRight(createSampleTypeSelector(profile, sampleIndexFlow))
    }
  }

  /**
   * Places the manager's toolbar on the left of an inner panel that is pushed to the right, with
   * the sample type selector after it when there is one.
   */
  private fun createSideComponent(manager: ProfilerTabManager<*, *>): BorderLayoutPanel {
    return BorderLayoutPanel().apply {
      addToRight(BorderLayoutPanel().apply {
        addToLeft(manager.getViewerToolbarComponent())
        createSampleTypeComponent()?.let(::addToRight)
      })
    }
  }

  /**
   * Cancels the shared scope, which stops the sample index collector and any work launched into
   * this scope by the top and graph components.
   */
  override fun dispose() {
    coroutineScope.cancel()
  }
}

/**
 * Trims the graph with the given settings and pairs it with a metric built from the sample name,
 * the sample unit and the caller's total. Because the total is passed in, repeated rebuilds do not
 * recompute it.
 */
internal fun buildGraph(profile: Profile, sampleIndex: Int, settings: GoGraphSettings, total: Long): Pair<GoPprofGraph.Graph, PprofValueMetric> =
  GoPprofReport.newTrimmedGraph(profile, sampleIndex, settings)
    .let { graph ->
      val metric = PprofValueMetric.fromGraph(graph, profile.getSampleName(sampleIndex), profile.sampleType[sampleIndex].unit, total)
      graph to metric
    }

/**
 * Uses fixed trimming settings instead of the user's graph settings, so the top list is built from
 * at most 500 nodes no matter how the graph tab is configured.
 */
internal fun buildTopItems(profile: Profile, sampleIndex: Int, total: Long): Pair<List<GoPprofReport.TopItem>, PprofValueMetric> {
  val settings = GoGraphSettings(
    nodeCount = 500,  // maximum nodes to output
    nodeFraction = 0.005,  // discard nodes with value less than 'nodeFraction'
    edgeFraction = 0.001,  // discard edges with value less than 'edgeFraction'
  )
  return GoPprofReport.newTrimmedGraph(profile, sampleIndex, settings)
    .let { graph ->
      val metric = PprofValueMetric.fromGraph(graph, profile.getSampleName(sampleIndex), profile.sampleType[sampleIndex].unit, total)
      val topItems = GoPprofReport.newTopItems(graph)
      // The return sits inside the inline let, so it returns the pair directly from buildTopItems.
      return topItems to metric
    }
}

/**
 * Returns the index of the first sample type whose name equals defaultSampleType. Otherwise it
 * returns the last index. For example, with types [alloc_objects, alloc_space, inuse_objects,
 * inuse_space] and defaultSampleType "alloc_space" the result is 1, and with an empty default it
 * is 3. A profile with no sample types yields -1.
 */
fun Profile.getDefaultSampleIndex(): Int {
  if (defaultSampleType.isNotEmpty()) {
    sampleTypes().forEachIndexed { index, type ->
      if (type == defaultSampleType) {
        return index
      }
    }
  }
  // if we have another profile type - use the last one.
  return sampleType.size - 1
}

/**
 * Keeps the order of sampleType, so an index into this list also indexes sampleType.
 */
fun Profile.sampleTypes(): List<String> = sampleType.map { it.type }
