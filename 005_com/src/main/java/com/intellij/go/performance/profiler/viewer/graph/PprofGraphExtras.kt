/*
 * Provides the pprof graph's custom behavior to the diagram framework: editing a node navigates
 * from it, layout is a top-to-bottom hierarchic one tuned for labelled edges, and Swing components
 * draw each node. createNodeComponent dispatches on node kind. Function nodes are tinted through
 * applyHeatMapGradient by their cumulative share of the total, while nodelet nodes get a fixed
 * background mixed slightly toward gray.
 */
package com.intellij.go.performance.profiler.viewer.graph

import com.intellij.diagram.DiagramBuilder
import com.intellij.diagram.DiagramColors
import com.intellij.diagram.DiagramNode
import com.intellij.diagram.extras.DiagramExtras
import com.intellij.diagram.extras.EditNodeHandler
import com.intellij.openapi.graph.layout.LayoutOrientation
import com.intellij.openapi.graph.layout.Layouter
import com.intellij.openapi.graph.layout.hierarchic.IncrementalHierarchicLayouter
import com.intellij.openapi.graph.services.GraphLayoutService
import com.intellij.openapi.graph.settings.GraphSettings
import com.intellij.openapi.graph.view.NodeRealizer
import com.intellij.openapi.project.Project
import com.intellij.ui.CellRendererPanel
import com.intellij.ui.ColorUtil
import com.intellij.ui.JBColor
import com.intellij.util.ui.JBUI
import java.awt.BorderLayout
import javax.swing.BorderFactory
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel

object PprofGraphExtras : DiagramExtras<ProfileFunction>() {
  override fun getEditNodeHandler(): EditNodeHandler<ProfileFunction?> {
    // The model argument is unused, and nodes that are not PprofGraphNode, such as nodelets, do
    // nothing when edited.
    return EditNodeHandler { node, model ->
      val pprofNode = node as? PprofGraphNode ?: return@EditNodeHandler
      pprofNode.navigate(true)
    }
  }

  override fun getCustomLayouter(settings: GraphSettings, project: Project): Layouter {
    // The hierarchic layouter comes from GraphLayoutService and is fully configured here before it
    // is returned.
    val layouter: IncrementalHierarchicLayouter = GraphLayoutService.getInstance().getHierarchicLayouter()
    layouter.setLayoutOrientation(LayoutOrientation.TOP_TO_BOTTOM)
    // Enable label/node consideration and edge labeling
    layouter.setConsiderNodeLabelsEnabled(true)
    layouter.setIntegratedEdgeLabelingEnabled(true)
    // Group edges automatically and route back loops
    layouter.setAutomaticEdgeGroupingEnabled(true)
    layouter.setBackloopRoutingEnabled(true)
    // Edge routing
    layouter.setOrthogonallyRouted(true)
    // Spacing for edges, nodes and layers
    layouter.setEdgeToEdgeDistance(40.0)
    layouter.setNodeToEdgeDistance(25.0)
    layouter.setNodeToNodeDistance(40.0)
    layouter.setMinimumLayerDistance(60.0)
    // Edge segment preferences
    val ed = layouter.getEdgeLayoutDescriptor()
    ed.setMinimumFirstSegmentLength(30.0)
    ed.setMinimumLastSegmentLength(30.0)
    ed.setMinimumDistance(15.0)
    // Port optimization to find best port positions on node boundaries
    ed.setSourcePortOptimizationEnabled(true)
    ed.setTargetPortOptimizationEnabled(true)
    // Edge labeling is switched on through the service as well, so the weight labels built in
    // PprofGraphEdge.create get placed.
    GraphLayoutService.getInstance().setEdgeLabeling(layouter, true)
    return layouter
  }

  /**
   * Any node kind other than the two handled below fails with IllegalStateException.
   */
  override fun createNodeComponent(
    node: DiagramNode<ProfileFunction?>,
    builder: DiagramBuilder,
    nodeRealizer: NodeRealizer,
    wrapper: JPanel,
  ): JComponent = when (node) {
    is PprofGraphNode -> createFunctionNodeComponent(node, builder)
    is PprofNodeletNode -> createNodeletNodeComponent(node, builder)
    else -> error("Unexpected node type: ${node::class.simpleName}")
  }

  private fun createFunctionNodeComponent(graphNode: PprofGraphNode, builder: DiagramBuilder): JComponent {
    val colors = builder.colorScheme
    // The fraction is cumulativeValue / totalValue, so 250 of 1000 gives 0.25. A zero or negative
    // total gives 0.0, which avoids dividing by zero.
    val heatFraction = if (graphNode.totalValue > 0) {
      graphNode.cumulativeValue.toDouble() / graphNode.totalValue
    }
    else 0.0

    // If the color scheme lacks these colors, fixed light gray and gray are used instead.
    val baseColor = colors.getColor(DiagramColors.NODE_HEADER) ?: JBColor.LIGHT_GRAY
    val borderColor = colors.getColor(DiagramColors.NODE_BORDER) ?: JBColor.GRAY

    // The same fraction tints both the background and the border, so a node's fill and outline
    // stay matched.
    val bgColor = applyHeatMapGradient(baseColor, heatFraction)
    val tintedBorderColor = applyHeatMapGradient(borderColor, heatFraction)

    val rendererPanel = CellRendererPanel(BorderLayout()).apply {
      border = BorderFactory.createLineBorder(tintedBorderColor, 1)
      setForcedBackground(bgColor)
    }

    val label = JLabel(graphNode.htmlLabel).apply {
      font = builder.provider.colorManager.getNodeHeaderFont(builder)
      // Adds 3 pixels of padding at top and bottom and 5 at left and right.
      border = JBUI.Borders.empty(3, 5)
    }
    rendererPanel.add(label, BorderLayout.CENTER)

    return rendererPanel
  }

  private fun createNodeletNodeComponent(nodeletNode: PprofNodeletNode, builder: DiagramBuilder): JComponent {
    val colors = builder.colorScheme
    val headerBg = colors.getColor(DiagramColors.NODE_HEADER) ?: JBColor.LIGHT_GRAY
    val border = colors.getColor(DiagramColors.NODE_BORDER) ?: JBColor.GRAY

    val rendererPanel = CellRendererPanel(BorderLayout()).apply {
      // The local val border shadows the panel property inside apply, so this. is needed to set
      // the panel's border.
      this.border = BorderFactory.createLineBorder(border, 1)
      // The background is mixed 85 percent header color and 15 percent gray, which sets nodelets
      // apart from function nodes.
      setForcedBackground(ColorUtil.mix(headerBg, JBColor.GRAY, 0.15))
    }

    val label = JLabel(nodeletNode.label).apply {
      font = builder.provider.colorManager.getNodeHeaderFont(builder)
      this.border = JBUI.Borders.empty(3, 5)
    }
    rendererPanel.add(label, BorderLayout.CENTER)

    return rendererPanel
  }
}
