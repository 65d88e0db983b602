/*
 * Turns a parsed pprof profile into a pruned graph, rows for the top table and a total for one
 * sample column. newTrimmedGraph builds the full graph through newGraph and derives node and edge
 * cutoffs from its summed value. It then prunes in stages: low-value nodes, then nodes past the
 * node count, then low-value tags and edges, and finally redundant edges. In call-tree mode each
 * stage edits the tree in place; otherwise the graph is rebuilt from the profile, limited to the
 * kept nodes.
 */
package com.intellij.go.performance.profiler.pprof

import com.intellij.go.performance.GoPerformanceBundle
import com.intellij.go.performance.profiler.parser.Profile
import com.intellij.go.performance.profiler.parser.Sample
import org.jetbrains.annotations.Nls
import kotlin.math.abs

object GoPprofReport {
  fun newTrimmedGraph(profile: Profile, sampleIndex: Int, settings: GoGraphSettings): GoPprofGraph.Graph {
    val callTree = settings.callTree
    var graph: GoPprofGraph.Graph = newGraph(profile, sampleIndex, callTree, null)
    val (totalValue, _) = with(GoPprofGraph) { graph.nodes.sum() }
    // Cutoffs are fractions of the summed value, e.g. a total of 20000 with nodeFraction 0.005
    // gives a node cutoff of 100. abs keeps them non-negative when the sum is negative, and a zero
    // node cutoff skips the next pass.
    val nodeCutoff = abs((totalValue.toLong() * settings.nodeFraction).toLong())
    val edgeCutoff = abs((totalValue.toLong() * settings.edgeFraction).toLong())

    if (nodeCutoff > 0) {
      // Tree nodes are trimmed in place, while a plain graph is rebuilt from the profile with the
      // kept NodeInfo set passed in its options.
      if (callTree) {
        val nodesKept = graph.discardLowFrequencyNodePtrs(nodeCutoff)
        if (graph.nodes.size != nodesKept.size) {
          graph.trimTree(nodesKept)
        }
      }
      else {
        val nodesKept = graph.discardLowFrequencyNodes(nodeCutoff)
        if (graph.nodes.size != nodesKept.size) {
          graph = newGraph(profile, sampleIndex, false, nodesKept)
        }
      }
    }

    // Remove nodes above nodeCount
    graph.sortNodes(false, true)

    val nodeCount = settings.nodeCount
    // A nodeCount of zero or less means no limit, so this whole stage is skipped.
    if (nodeCount > 0) {
      // Remove low frequency tags and edges as they affect selection.
      graph.trimLowFrequencyTags(nodeCutoff)
      graph.trimLowFrequencyEdges(edgeCutoff)
      if (callTree) {
        val nodesKept = graph.selectTopNodePtrs(nodeCount, true)
        if (graph.nodes.size != nodesKept.size) {
          graph.trimTree(nodesKept)
          graph.sortNodes(false, true)    // Re-sort the modified tree
        }
      }
      else {
        val nodesKept = graph.selectTopNodes(nodeCount, true)

        if (graph.nodes.size != nodesKept.size) {
          graph = newGraph(profile, sampleIndex, false, nodesKept)
          graph.sortNodes(false, true) // Re-sort NodePtrs because tree was rebuilt during newGraph above.
        }
      }
    }

    // Select top tags for nodes that remain in the graph
    // Removes the tags from the nodes
    graph.trimLowFrequencyTags(nodeCutoff)

    // Remove low frequency tags and edges for display.
    graph.trimLowFrequencyEdges(edgeCutoff)

    // Remove redundant edges created by tag removal.
    graph.removeRedundantEdges()

    return graph
  }

  private fun newGraph(
    profile: Profile,
    sampleIndex: Int,
    callTree: Boolean = false,
    keptNodes: Set<GoPprofGraph.NodeInfo>? = null,
  ): GoPprofGraph.Graph {
    // The value extractor reads column sampleIndex of each sample's values, and labels use the
    // "minimum" scaling mode, the same mode selectOutputUnit uses; a non-null keptNodes limits
    // which nodes the graph holds.
    val options = GoPprofGraph.Options({ values -> values[sampleIndex].toLong() },
                                       null,
                                       { value, unit -> GoPprofMeasurement.scaledLabel(value, unit, "minimum") },
                                       true,
                                       true,
                                       callTree,
                                       false,
                                       keptNodes)

    return if (callTree) {
      GoPprofGraph.newTree(profile, options)
    }
    else {
      GoPprofGraph.newGraph(profile, options).component1()
    }
  }

  /** TopItem represents a single entry in the top table. */
  data class TopItem(
    val name: String,
    val filename: String,
    val startLine: Int,
    val inlineStatus: InlineStatus,
    val flat: Long,
    val cum: Long,
  )

  enum class InlineStatus(
    @field:Nls val label: String,
  ) {
    NONE(""),
    INLINE(GoPerformanceBundle.message("go.profiler.viewer.top.inline")),
    PARTIAL_INLINE(GoPerformanceBundle.message("go.profiler.viewer.top.partial.inline"));
  }

  /** newTopItems returns a list of top items for the nodes of the given graph. */
  internal fun newTopItems(graph: GoPprofGraph.Graph): List<TopItem> {
    val items = mutableListOf<TopItem>()
    var flatSum: Long = 0
    for (n in graph.nodes) {
      val name = n.info.name
      val filename = n.info.file
      val startLine = n.info.startLine
      val flat = n.flat
      val cum = n.cum

      var inline = false
      var noinline = false
      // Inline status comes from incoming edges: all inline gives INLINE, a mix gives
      // PARTIAL_INLINE, and no inline edge, including no incoming edges at all, gives NONE.
      n.`in`.forEach { (_, value) ->
        if (value.inline) {
          inline = true
        }
        else {
          noinline = true
        }
      }
      val inl = if (inline && noinline) InlineStatus.PARTIAL_INLINE else if (inline) InlineStatus.INLINE else InlineStatus.NONE
      flatSum += flat
      items.add(TopItem(name, filename, startLine, inl, flat, cum))
    }
    return items
  }

  /**
   * Sums absolute values of column sampleIndex over all samples, but returns only the diff-base
   * sum when it is non-zero; e.g. an unlabeled 5 and a base -3 give total 8 and diffTotal 3, so 3
   * is returned.
   */
  fun computeTotal(prof: Profile, sampleIndex: Int): Long {
    var total: Long = 0
    var diffTotal: Long = 0

    for (s in prof.sample) {
      var v = s.value[sampleIndex].toLong()
      if (v < 0) {
        v = -v
      }

      total += v
      if (diffBaseSample(s)) {
        diffTotal += v
      }
    }

    if (diffTotal > 0) {
      total = diffTotal
    }
    return total
  }

  /**
   * A sample is diff base only when its pprof::base label list contains "true"; a missing label
   * yields false.
   */
  private fun diffBaseSample(s: Sample): Boolean {
    val vals: List<String>? = s.label["pprof::base"]
    return vals?.contains("true") ?: false
  }
}
