/*
 * Shows a Go pprof profile as a zoomable diagram, with a vertical graph toolbar on the left, a
 * loading panel around the viewport and a settings popup opened from the viewer toolbar. Applying
 * new settings calls recomputeGraph off the EDT, passes the result on the EDT, and then lays the
 * diagram out again; the first layout also scrolls the view to the top row of nodes. Each layout
 * run takes a new number from the shared generation counter and cancels the previous job, and
 * isCurrent drops any result whose number is no longer the latest. The component is disposed with
 * parentDisposable, the diagram builder and viewport are disposed with it, and disposal cancels
 * every coroutine it started.
 */
package com.intellij.go.performance.profiler.viewer.graph

import com.intellij.diagram.DiagramBuilder
import com.intellij.diagram.DiagramBuilderFactory
import com.intellij.go.performance.GoPerformanceBundle
import com.intellij.go.performance.profiler.GoProfilerViewerTab
import com.intellij.go.performance.profiler.pprof.GoGraphSettings
import com.intellij.go.performance.profiler.pprof.GoPprofGraph
import com.intellij.go.performance.profiler.pprof.PprofValueMetric
import com.intellij.go.performance.profiler.statistics.PprofViewerEventContext
import com.intellij.go.performance.profiler.viewer.GoProfileViewerComponent
import com.intellij.icons.AllIcons
import com.intellij.ide.setToolTipText
import com.intellij.ide.ui.laf.darcula.ui.DarculaButtonUI
import com.intellij.openapi.Disposable
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.application.EDT
import com.intellij.openapi.graph.services.GraphAnimationService
import com.intellij.openapi.graph.services.GraphLayoutService
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.popup.JBPopup
import com.intellij.openapi.ui.popup.JBPopupFactory
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.util.text.HtmlChunk
import com.intellij.openapi.wm.impl.ExpandableComboAction
import com.intellij.platform.util.coroutines.childScope
import com.intellij.ui.IdeBorderFactory
import com.intellij.ui.SideBorder
import com.intellij.ui.components.JBLoadingPanel
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.RightGap
import com.intellij.ui.dsl.builder.panel
import com.intellij.uml.components.UmlGraphZoomableViewport
import com.intellij.util.ui.JBUI
import java.awt.BorderLayout
import java.awt.event.ComponentAdapter
import java.awt.event.ComponentEvent
import java.util.concurrent.atomic.AtomicLong
import javax.swing.JCheckBox
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JSpinner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.future.await

/**
 * recomputeGraph turns a settings value into a new graph and metric for the popup's Apply and
 * Reset buttons, while total is passed straight to the data model.
 */
internal class GoGraphComponent(
  private val project: Project,
  scope: CoroutineScope,
  initialState: GoPprofGraph.Graph,
  metric: PprofValueMetric,
  internal val recomputeGraph: (GoGraphSettings) -> Pair<GoPprofGraph.Graph, PprofValueMetric>,
  internal val total: Long,
  private val eventContext: PprofViewerEventContext,
  parentDisposable: Disposable,
) : GoProfileViewerComponent(), Disposable {
  /**
   * A child of the given scope, so dispose can cancel this component's layout jobs without
   * touching the parent's other work.
   */
  private val componentScope = scope.childScope("GoGraphComponent")

  /**
   * Starts at DEFAULT and is updated by applySettings, which compares against it to skip runs that
   * would change nothing; the popup also reads it to fill its widgets.
   */
  private var currentSettings: GoGraphSettings = GoGraphSettings.DEFAULT

  /**
   * Given to the data model, which calls it so that each navigation to code is logged for the
   * GRAPH tab.
   */
  private val onNavigated = {
    eventContext.logNavigateToCode(GoProfilerViewerTab.GRAPH)
  }

  internal val dataModel = GoGraphDataModel(project, initialState, metric, total, onNavigated)
  /**
   * Raised once for every layout that is scheduled; a running job compares its own value against
   * this one to decide whether its result still counts.
   */
  private val generation = AtomicLong()

  /**
   * The panel is started when each layout is scheduled and stopped in relayout once a current
   * layout has been applied; 300 is passed as the panel's start delay in milliseconds.
   */
  private val loadingPanel = JBLoadingPanel(BorderLayout(), parentDisposable, 300)

  /**
   * Declared after dataModel because property initializers run in order and the builder is created
   * from that model.
   */
  internal val diagramBuilder = createDiagramBuilder(dataModel)

  private val viewport = UmlGraphZoomableViewport(diagramBuilder)

  /**
   * Holds only the newest layout job; each new schedule cancels it before it launches a
   * replacement.
   */
  private var layoutJob: Job? = null

  companion object {
    private const val DEFAULT_ZOOM: Double = 0.7
    /**
     * Added to the top row's Y when centering the view, which puts that row 200 world units above
     * the center, or 140 pixels at zoom 0.7.
     */
    private const val VIEWPORT_TOP_MARGIN: Double = 200.0
  }

  /**
   * Disposables are registered and loading is started before the first layout is scheduled,
   * because that layout stops the loading panel when it finishes.
   */
  init {
    loadingPanel.add(viewport)
    Disposer.register(parentDisposable, this)
    Disposer.register(this, viewport)

    loadingPanel.startLoading()

    addToLeft(createGraphActionsToolbar())
    addToCenter(loadingPanel)

    scheduleRelayoutAndPosition()
  }

  /**
   * Builds a vertical toolbar from graph actions looked up by ID; the viewport is set as the
   * target component so the actions find the diagram through it.
   */
  private fun createGraphActionsToolbar(): JComponent {
    val actionManager = ActionManager.getInstance()
    val group = DefaultActionGroup()
    group.add(actionManager.getAction("Graph.ZoomIn"))
    group.add(actionManager.getAction("Graph.ZoomOut"))
    group.add(actionManager.getAction("Graph.ActualSize"))
    group.add(actionManager.getAction("Graph.FitContent"))
    group.addSeparator()
    group.add(actionManager.getAction("Graph.ApplyCurrentLayout"))
    group.add(actionManager.getAction("Graph.RouteEdges"))
    group.addSeparator()
    group.add(FindInGraphAction(actionManager.getAction("UML.Find")))

    val toolbar = actionManager.createActionToolbar("GoGraphActionsToolbar", group, /*horizontal*/ false)
    toolbar.setTargetComponent(viewport)
    val component = toolbar.component
    component.border = JBUI.Borders.compound(IdeBorderFactory.createBorder(SideBorder.RIGHT), component.border)
    return component
  }

  /**
   * Each time the gear button is opened, the popup is built anew, so its widgets always show the
   * current settings.
   */
  override fun createToolbarComponent(): JComponent {
    val configurePresentation = Presentation(GoPerformanceBundle.message("go.profiler.viewer.graph.settings.configure"))
    configurePresentation.icon = AllIcons.General.Settings
    val configureAction = object : ExpandableComboAction() {
      override fun createPopup(event: AnActionEvent) = createSettingsPopup()
      override fun getActionUpdateThread() = ActionUpdateThread.BGT
    }
    val component = configureAction.createCustomComponent(configurePresentation, "GoProfilerConfigure")
    configureAction.updateCustomComponent(component, configurePresentation)
    return component
  }

  private fun rowLabel(textKey: String, tooltipKey: String): JLabel {
    val label = JLabel(GoPerformanceBundle.message(textKey))
    label.setToolTipText(HtmlChunk.raw(GoPerformanceBundle.message(tooltipKey)))
    return label
  }

  /**
   * The widget and popup variables are filled while the panel DSL runs and read only later by the
   * button handlers, so the non-null assertions hold once the popup exists; popup itself is set in
   * the final also block so both buttons can close it.
   */
  internal fun createSettingsPopup(): JBPopup {
    var nodeCountSpinner: JSpinner? = null
    var nodeFractionSpinner: JSpinner? = null
    var edgeFractionSpinner: JSpinner? = null
    var callTreeCheckbox: JCheckBox? = null
    var popup: JBPopup? = null

    val content = panel {
      row {
        label(GoPerformanceBundle.message("go.profiler.viewer.graph.settings.adjust.view")).applyToComponent {
          font = font.deriveFont(java.awt.Font.BOLD)
        }
      }
      row(rowLabel("go.profiler.viewer.graph.settings.node.count",
                   "go.profiler.viewer.graph.settings.node.count.tooltip")) {
        // The node count runs from 0 to 1000 in steps of 10, and both fraction spinners below run
        // from 0 to 100 in steps of 0.001.
        nodeCountSpinner = spinner(0..1000, 10).applyToComponent {
          value = currentSettings.nodeCount
          (editor as JSpinner.NumberEditor).textField.columns = 5
          setToolTipText(HtmlChunk.raw(GoPerformanceBundle.message("go.profiler.viewer.graph.settings.node.count.tooltip")))
        }.component
      }
      row(rowLabel("go.profiler.viewer.graph.settings.node.fraction",
                   "go.profiler.viewer.graph.settings.node.fraction.tooltip")) {
        nodeFractionSpinner = spinner(0.0..100.0, 0.001).applyToComponent {
          value = currentSettings.nodeFraction
          (editor as JSpinner.NumberEditor).textField.columns = 5
          setToolTipText(HtmlChunk.raw(GoPerformanceBundle.message("go.profiler.viewer.graph.settings.node.fraction.tooltip")))
        }.component
      }
      row(rowLabel("go.profiler.viewer.graph.settings.edge.fraction",
                   "go.profiler.viewer.graph.settings.edge.fraction.tooltip")) {
        edgeFractionSpinner = spinner(0.0..100.0, 0.001).applyToComponent {
          value = currentSettings.edgeFraction
          (editor as JSpinner.NumberEditor).textField.columns = 5
          setToolTipText(HtmlChunk.raw(GoPerformanceBundle.message("go.profiler.viewer.graph.settings.edge.fraction.tooltip")))
        }.component
      }
      separator()
      row {
        callTreeCheckbox = checkBox(GoPerformanceBundle.message("go.profiler.viewer.graph.settings.call.tree")).applyToComponent {
          isSelected = currentSettings.callTree
          setToolTipText(HtmlChunk.raw(GoPerformanceBundle.message("go.profiler.viewer.graph.settings.call.tree.tooltip")))
        }.component
      }
      separator()
      row {
        // Reset puts the widgets back to DEFAULT, logs the reset with the flag set to true and
        // applies DEFAULT; if DEFAULT is already current, applySettings returns at once and no
        // layout runs.
        button(GoPerformanceBundle.message("go.profiler.viewer.graph.settings.reset")) {
          nodeCountSpinner!!.value = GoGraphSettings.DEFAULT.nodeCount
          nodeFractionSpinner!!.value = GoGraphSettings.DEFAULT.nodeFraction
          edgeFractionSpinner!!.value = GoGraphSettings.DEFAULT.edgeFraction
          callTreeCheckbox!!.isSelected = GoGraphSettings.DEFAULT.callTree
          eventContext.logGraphSettingsApplied(GoGraphSettings.DEFAULT, true)
          applySettings(GoGraphSettings.DEFAULT)
          popup?.closeOk(null)
        }.resizableColumn().align(AlignX.RIGHT).gap(RightGap.SMALL)
        button(GoPerformanceBundle.message("go.profiler.viewer.graph.settings.apply")) {
          // Spinner values are read as Number and converted, so the code works whether the spinner
          // model returns an Integer or a Double.
          val newSettings = GoGraphSettings(
            nodeCount = (nodeCountSpinner!!.value as Number).toInt(),
            nodeFraction = (nodeFractionSpinner!!.value as Number).toDouble(),
            edgeFraction = (edgeFractionSpinner!!.value as Number).toDouble(),
            callTree = callTreeCheckbox!!.isSelected,
          )
          eventContext.logGraphSettingsApplied(newSettings, false)
          applySettings(newSettings)
          popup?.closeOk(null)
        }.applyToComponent {
          putClientProperty(DarculaButtonUI.DEFAULT_STYLE_KEY, true)
        }
      }
    }
    content.border = JBUI.Borders.empty(8, 12)

    // The node count spinner is passed as the component to receive focus when the popup opens.
    return JBPopupFactory.getInstance()
      .createComponentPopupBuilder(content, nodeCountSpinner)
      .setRequestFocus(true)
      .setCancelOnClickOutside(true)
      .createPopup()
      .also { popup = it }
  }

  /**
   * Equal settings return at once, so pressing Apply twice with the same values starts no second
   * recompute and leaves the loading panel alone.
   */
  private fun applySettings(newSettings: GoGraphSettings) {
    if (newSettings == currentSettings) return
    currentSettings = newSettings
    val currentGen = generation.incrementAndGet()

    layoutJob?.cancel()
    loadingPanel.startLoading()
    layoutJob = componentScope.launch {
      // recompute the graph off the EDT, then hand the result over on the EDT
      val (graph, metric) = withContext(Dispatchers.Default,
                                        GoGraphComponentApplySettingsClosure1x1(this@GoGraphComponent, newSettings))
      withContext(Dispatchers.EDT,
                  GoGraphComponentApplySettingsClosure1x2(this@GoGraphComponent, currentGen, graph, metric))
      // If a newer generation began while this job was recomputing, relayout returns early and the
      // newer job stops the loading panel; this path keeps the current scroll position.
      relayout(currentGen)
    }
  }

  /**
   * Creates a diagram builder for the Go performance profile [model] and configures its view.
   */
  private fun createDiagramBuilder(model: GoGraphDataModel): DiagramBuilder {
    val builder = DiagramBuilderFactory.getInstance().createBuilderWithGivenDataModel(
      project, PprofGraphDiagramProvider, model, null, null)
    Disposer.register(this, builder)

    // Loads data from the model into the builder before the view is configured.
    builder.queryUpdate().withDataReload().run()
    setupDiagramView(builder)
    return builder
  }

  private fun setupDiagramView(builder: DiagramBuilder) {
    val view = builder.view
    view.setAntialiasedPainting(true)
    // Turned off so that running a layout does not undo the zoom and centering set by
    // doPositionViewport.
    builder.presentationModel.settings.fitContentAfterLayout = false

    // Users may select, move and edit nodes, but they cannot create nodes, edges or bends, resize
    // nodes, or move labels or ports.
    val editMode = builder.graphBuilder.editMode
    editMode.allowNodeCreation(false)
    editMode.allowNodeEditing(true)
    editMode.allowEdgeCreation(false)
    editMode.allowBendCreation(false)
    editMode.allowMoveLabels(false)
    editMode.allowMovePorts(false)
    editMode.allowResizeNodes(false)
    editMode.allowMoveSelection(true)
    editMode.allowMoving(true)
  }

  /**
   * Used from init; it keeps the same generation, cancel and loading steps as applySettings but
   * also positions the viewport after the layout.
   */
  private fun scheduleRelayoutAndPosition() {
    val gen = generation.incrementAndGet()
    layoutJob?.cancel()
    loadingPanel.startLoading()
    layoutJob = componentScope.launch {
      relayoutAndReposition(gen)
    }
  }

  /**
   * The viewport is moved only if no newer generation started while the layout was running.
   */
  private suspend fun relayoutAndReposition(gen: Long) {
    relayout(gen)
    withContext(Dispatchers.EDT) {
      if (isCurrent(gen)) positionViewportAtTop()
    }
  }

  /**
   * Reads the layouter on the EDT and returns early when the run is stale or the builder is
   * disposed; in that case the loading panel is left for the newer run to stop.
   */
  private suspend fun relayout(gen: Long) {
    val graphBuilder = diagramBuilder.graphBuilder
    val layoutService = GraphLayoutService.getInstance()
    val layouter = withContext(Dispatchers.EDT) {
      if (isCurrent(gen) && !graphBuilder.isDisposed) graphBuilder.graphPresentationModel.settings.currentLayouter else null
    } ?: return
    // The layout is computed asynchronously and awaited, which keeps the EDT free while it is
    // calculated.
    val layout = layoutService.calcLayoutAsync(graphBuilder, layouter).await()
    withContext(Dispatchers.EDT) {
      // Checked again because a newer generation may have started, or the builder may have been
      // disposed, while the await was pending.
      if (!isCurrent(gen) || graphBuilder.isDisposed) return@withContext
      layoutService.queryLayout(graphBuilder)
        .withLayouter(layouter)
        .withCustomLayout(layout)
        .withFitContent(GraphLayoutService.GraphLayoutQueryParams.FitContentOption.NEVER)
        .run()
      loadingPanel.stopLoading()
    }
  }

  /**
   * A component with no size yet has no view area to center, so positioning waits for the first
   * resize; the listener removes itself so it runs only once.
   */
  private fun positionViewportAtTop() {
    if (width == 0 || height == 0) {
      addComponentListener(object : ComponentAdapter() {
        override fun componentResized(e: ComponentEvent) {
          removeComponentListener(this)
          validate()
          doPositionViewport()
        }
      })
      return
    }
    validate()
    doPositionViewport()
  }

  /**
   * Centers on the highest row of nodes: with nodes at (100,50), (300,50) and (200,150), topY is
   * 50, centerX is 200, and the view center becomes (200,250). With no nodes it returns without
   * changing anything.
   */
  private fun doPositionViewport() {
    val view = diagramBuilder.view
    val graph = diagramBuilder.graph
    val topYRealizers = graph.nodeArray.map { graph.getRealizer(it) }.ifEmpty { return }
    val topY = topYRealizers.minOf { it.centerY }
    val topYNodes = topYRealizers.filter { it.centerY == topY }
    val centerX = topYNodes.map { it.centerX }.average()
    // Refreshes the view's world rectangle for the new layout before the zoom and center are set.
    GraphAnimationService.getInstance().updateWorldRect(view)
    view.zoom = DEFAULT_ZOOM
    view.setCenter(centerX, topY + VIEWPORT_TOP_MARGIN)
    view.updateView()
  }

  /**
   * Cancelling the scope stops any pending layout; the builder and viewport are disposed as this
   * component's registered children.
   */
  override fun dispose() {
    componentScope.cancel()
  }

  // a result is stale once a newer generation has started or the graph builder is gone
  internal fun isCurrent(gen: Long) = gen == generation.get() && !diagramBuilder.graphBuilder.isDisposed
}
