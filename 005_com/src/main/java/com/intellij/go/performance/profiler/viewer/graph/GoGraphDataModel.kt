/*
 * Builds and holds the diagram nodes and edges for a pprof graph. Each graph node becomes a
 * PprofGraphNode and each edge between two of them a PprofGraphEdge. Tag values hang off function
 * nodes as nodelet nodes joined by nodelet edges. The sets are filled at construction and refilled
 * wholesale by updateGraph, and the diagram framework reads them through getNodes and getEdges.
 */
package com.intellij.go.performance.profiler.viewer.graph

import com.intellij.diagram.DiagramDataModel
import com.intellij.diagram.DiagramEdge
import com.intellij.diagram.DiagramEdgeBase
import com.intellij.diagram.DiagramNode
import com.intellij.diagram.DiagramNodeBase
import com.intellij.go.performance.profiler.pprof.GoPprofGraph
import com.intellij.go.performance.profiler.pprof.GoPprofMeasurement
import com.intellij.go.performance.profiler.pprof.PprofValueMetric
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.ModificationTracker
import com.intellij.ui.ColorUtil
import com.intellij.ui.JBColor
import java.awt.Color
import kotlin.math.abs

class GoGraphDataModel(
  private val project: Project,
  graph: GoPprofGraph.Graph,
  metric: PprofValueMetric,
  totalValue: Long,
  private val onNavigated: () -> Unit = {}
) : DiagramDataModel<ProfileFunction>(project, PprofGraphDiagramProvider) {
  private val nodes: MutableSet<DiagramNodeBase<ProfileFunction>> = HashSet()
  private val edges: MutableSet<DiagramEdgeBase<ProfileFunction>> = HashSet()

  init {
    populateFrom(graph, metric, totalValue)
  }

  // Clears before repopulating so that nodes of the previous graph do not linger; the caller must
  // then trigger a data reload for the diagram to show the change.
  fun updateGraph(graph: GoPprofGraph.Graph, metric: PprofValueMetric, totalValue: Long) {
    nodes.clear()
    edges.clear()
    populateFrom(graph, metric, totalValue)
  }

  private fun populateFrom(graph: GoPprofGraph.Graph, metric: PprofValueMetric, totalValue: Long) {
    // Maps each pprof node to its diagram node so that edge endpoints, which refer to pprof nodes,
    // can be resolved below.
    val graphNodes = graph.nodes.associateWithTo(HashMap<GoPprofGraph.Node, PprofGraphNode>()) { pprofNode ->
      PprofGraphNode(project,
                     ProfileFunction(pprofNode.info.name),
                     pprofNode.info.file,
                     pprofNode.info.startLine,
                     metric,
                     totalValue,
                     pprofNode.flat, pprofNode.cum,
                     onNavigated)
    }
    nodes.addAll(graphNodes.values)

    for ((node, sourceNode) in graphNodes) {
      for ((destNode, edge) in node.out) {
        val targetNode = graphNodes[destNode] ?: continue
        edges.add(PprofGraphEdge.create(sourceNode, targetNode, metric, totalValue, edge.weight, edge.inline, edge.residual))
      }
    }

    for ((node, diagramNode) in graphNodes) {
      addNodelets(node, diagramNode, metric)
    }
  }

  private fun addNodelets(node: GoPprofGraph.Node, diagramNode: PprofGraphNode, metric: PprofValueMetric) {
    val ts = node.labelTags.values.toList()
    // Tags are weighed by flat value when the node has outgoing edges and by cumulative value when
    // it is a leaf. At most the first four label tags in sorted order become nodelets, and
    // zero-weight ones are dropped.
    val flatTags = node.out.isNotEmpty()
    for (t in GoPprofGraph.sortTags(ts, flatTags).take(4)) {
      val w = if (flatTags) with(GoPprofGraph) { t.flatValue() } else with(GoPprofGraph) { t.cumValue() }
      if (w == 0L) continue
      val nodeletNode = PprofNodeletNode(t.name, w, metric)
      nodes.add(nodeletNode)
      edges.add(PprofNodeletEdge.create(diagramNode, nodeletNode, w, metric, false))
      // Numeric tags filed under a label tag's name hang off that label's nodelet, while those
      // under the empty key hang off the function node itself.
      val nts = node.numericTags[t.name]
      if (nts != null) {
        addNumericNodelets(nts.values.toList(), flatTags, nodeletNode, metric)
      }
    }
    val nts = node.numericTags[""]
    if (nts != null) {
      addNumericNodelets(nts.values.toList(), flatTags, diagramNode, metric)
    }
  }

  private fun addNumericNodelets(nts: List<GoPprofGraph.Tag>,
                                 flatTags: Boolean,
                                 source: DiagramNodeBase<ProfileFunction>,
                                 metric: PprofValueMetric) {
    for (t in collapsedTags(nts, 4, flatTags)) {
      // On a leaf, a tag whose flat and cumulative values differ gets a dashed edge weighted by
      // its cumulative value; otherwise the flat value is used.
      val isDashed = !flatTags && with(GoPprofGraph) { t.flatValue() } != with(GoPprofGraph) { t.cumValue() }
      val w = if (!flatTags && isDashed) with(GoPprofGraph) { t.cumValue() } else with(GoPprofGraph) { t.flatValue() }
      if (w == 0L) continue
      val nodeletNode = PprofNodeletNode(t.name, w, metric)
      nodes.add(nodeletNode)
      edges.add(PprofNodeletEdge.create(source, nodeletNode, w, metric, isDashed))
    }
  }

  private fun collapsedTags(tags: List<GoPprofGraph.Tag>, count: Int, flatTags: Boolean): List<GoPprofGraph.Tag> {
    val ts = GoPprofGraph.sortTags(tags, flatTags)
    if (ts.size <= count) return ts

    // The first count tags in sorted order each seed a group. Every later tag joins the group
    // whose seed is nearest by tagDistance, and ties go to the lower index because the comparison
    // is strict. For example, with count 4 and six tags, the fifth and sixth tags each join one of
    // the four seed groups.
    val tagGroups = Array(count) { mutableListOf(ts[it]) }
    for (t in ts.drop(count)) {
      var g = 0
      var d = tagDistance(t, tagGroups[0][0])
      for (i in 1..<count) {
        val nd = tagDistance(t, tagGroups[i][0])
        if (nd < d) {
          g = i
          d = nd
        }
      }
      tagGroups[g].add(t)
    }

    val nts = tagGroups.map { g ->
      val (l, w, c) = tagGroupLabel(g)
      val tag = GoPprofGraph.Tag(l, "", 0)
      tag.flat = w
      tag.cum = c
      tag
    }

    return GoPprofGraph.sortTags(nts, flatTags)
  }

  private fun tagGroupLabel(g: List<GoPprofGraph.Tag>): Triple<String, Long, Long> {
    if (g.size == 1) {
      val t = g[0]
      return Triple(
        GoPprofMeasurement.scaledLabel(t.value, t.unit, "minimum"),
        with(GoPprofGraph) { t.flatValue() },
        with(GoPprofGraph) { t.cumValue() }
      )
    }

    // The label spans the smallest to the largest value, each compared after scaling into the unit
    // of the current extreme. Flat and cumulative values are summed along with their divisors and
    // divided only when the divisor sum is nonzero. For example, two tags with flat 10 and 20 and
    // flatDiv 1 each give flat 15.
    var (mint, maxt) = Pair(g[0], g[0])
    var (flatDiv, flat) = mint.flatDiv to mint.flat
    var (cumDiv, cum) = mint.cumDiv to mint.cum
    for (t in g.drop(1)) {
      val (vMin, _) = GoPprofMeasurement.scale(t.value, t.unit, mint.unit)
      if (vMin.toLong() < mint.value) mint = t
      val (vMax, _) = GoPprofMeasurement.scale(t.value, t.unit, maxt.unit)
      if (vMax.toLong() > maxt.value) maxt = t
      flat += t.flat
      flatDiv += t.flatDiv
      cum += t.cum
      cumDiv += t.cumDiv
    }
    if (flatDiv != 0L) flat /= flatDiv
    if (cumDiv != 0L) cum /= cumDiv
    return Triple(
      GoPprofMeasurement.scaledLabel(mint.value, mint.unit, "minimum") + ".." +
      GoPprofMeasurement.scaledLabel(maxt.value, maxt.unit, "minimum"), flat, cum)
  }

  private fun tagDistance(t: GoPprofGraph.Tag, u: GoPprofGraph.Tag): Double {
    val (v, _) = GoPprofMeasurement.scale(u.value, u.unit, t.unit)
    return abs(v - t.value).toDouble()
  }

  override fun getNodeName(n: DiagramNode<ProfileFunction>): String = n.identifyingElement.name

  override fun getEdges(): Collection<DiagramEdge<ProfileFunction>> = edges

  override fun getNodes(): Collection<DiagramNode<ProfileFunction>> = nodes

  override fun addElement(element: ProfileFunction?): DiagramNode<ProfileFunction>? = throw UnsupportedOperationException()

  // Changes are not tracked here; after updateGraph the caller requests a data reload explicitly,
  // as GoGraphComponentApplySettingsClosure1x2 does.
  override fun getModificationTracker(): ModificationTracker = NEVER_CHANGED

  override fun dispose() {}
}

internal fun applyHeatMapGradient(baseColor: Color, fraction: Double): Color {
  // The tint rises in steps rather than smoothly: a fraction of 0.3 falls in the 0.25 band, so the
  // base color is mixed with red at 0.3, and any fraction below 0.05 leaves the color unchanged.
  val intensity = when {
    fraction >= 0.5 -> 0.4
    fraction >= 0.25 -> 0.3
    fraction >= 0.1 -> 0.2
    fraction >= 0.05 -> 0.1
    else -> 0.0
  }
  return ColorUtil.mix(baseColor, JBColor.RED, intensity)
}
