package com.intellij.go.performance.profiler.pprof

import com.intellij.go.performance.profiler.parser.Line
import com.intellij.go.performance.profiler.parser.Location
import com.intellij.go.performance.profiler.parser.Profile
import com.intellij.go.performance.profiler.parser.Sample
import com.intellij.openapi.util.NlsSafe
import java.nio.file.Paths
import kotlin.math.abs
import kotlin.math.log2

object GoPprofGraph {
  const val MAX_NODELETS = 4

  data class Graph(
    val nodes: MutableList<Node>
  ) {
    fun discardLowFrequencyNodes(nodeCutoff: Long) = makeNodeSet(nodes, nodeCutoff)
    fun discardLowFrequencyNodePtrs(nodeCutoff: Long) = getNodesAboveCumCutoff(
      nodes, nodeCutoff).toHashSet()

    fun trimTree(kept: Set<Node>) {
      val oldNodes = nodes.toList()
      nodes.clear()
      for (cur in oldNodes) {
        // Re-pointing children at a single parent is only valid when each node has at most one
        // incoming edge.
        if (cur.`in`.size > 1) {
          // Cannot trim non-trees.
          throw IllegalStateException("TrimTree only works on trees")
        }

        // Remove nodes not kept
        if (kept.contains(cur)) {
          nodes.add(cur)
          continue
        }

        // A dropped root has no parent to reattach its children to. They simply lose this incoming
        // edge and become roots themselves.
        if (cur.`in`.isEmpty()) {
          for (outEdge in cur.out.values) {
            outEdge.dest.`in`.remove(cur)
          }
          continue
        }

        // Make all predecessors point to cur successors
        val parent = cur.`in`.values.first().src
        // This edge must be read before parent.out.remove(cur), which discards it. A spliced edge
        // stays inline only if both hops were inline.
        val parentEdgeInline = parent.out[cur]!!.inline
        parent.out.remove(cur)
        for (outEdge in cur.out.values) {
          val child = outEdge.dest
          child.`in`.remove(cur)
          // The child's edge object is reused for the parent, so weight is kept unchanged. It is
          // marked residual because it now skips a removed node.
          child.`in`[parent] = outEdge
          parent.out[child] = outEdge
          outEdge.src = parent
          outEdge.residual = true
          outEdge.inline = parentEdgeInline && outEdge.inline
        }
      }
      // Splicing can create edges that duplicate an existing path, so redundant residual edges are
      // pruned afterwards.
      removeRedundantEdges()
    }

    fun trimLowFrequencyTags(tagCutoff: Long) {
      for (n in nodes) {
        n.labelTags = trimLowFreqTags(n.labelTags, tagCutoff)
        for ((s, nt) in n.numericTags) {
          n.numericTags[s] = trimLowFreqTags(nt, tagCutoff)
        }
      }
    }

    private fun trimLowFreqTags(tags: Map<String, Tag>, minValue: Long): MutableMap<String, Tag> {
      val kept = linkedMapOf<String, Tag>()
      for ((s, t) in tags) {
        // Also drop tags with a negative value that is too small.
        if (abs(t.flat) < minValue && abs(t.cum) < minValue) continue
        kept[s] = t
      }
      return kept
    }

    fun trimLowFrequencyEdges(edgeCutoff: Long): Int {
      var droppedEdges = 0
      for (n in nodes) {
        // Removals are collected first, because removing from n.in while iterating over it would
        // fail.
        val toRemove = mutableListOf<Node>()
        for ((src, e) in n.`in`) {
          // The magnitude is compared, so large negative weights (from diff profiles) survive.
          // Both sides of the edge map are updated to keep in and out symmetric.
          if (abs(e.weight) < edgeCutoff) {
            toRemove.add(src)
          }
        }
        for (src in toRemove) {
          n.`in`.remove(src)
          src.out.remove(n)
          droppedEdges++
        }
      }
      return droppedEdges
    }

    fun sortNodes(cum: Boolean, visualMode: Boolean) {
      if (visualMode) {
        val score = nodes.associateWith { entropyScore(it) }
        nodes.sortWith(ScoreOrderComparator(score))
      }
      else if (cum) {
        val score = nodes.associateWith { it.cum }
        nodes.sortWith(ScoreOrderComparator(score))
      }
      else {
        nodes.sortWith(FlatNameOrderComparator)
      }
    }

    fun selectTopNodes(maxNodes: Int, visualMode: Boolean) =
      makeNodeSet(selectTopNodesImpl(maxNodes, visualMode), 0)

    fun selectTopNodePtrs(maxNodes: Int, visualMode: Boolean) =
      selectTopNodesImpl(maxNodes, visualMode).toHashSet()

    private fun selectTopNodesImpl(maxNodes: Int, visualMode: Boolean): MutableList<Node> {
      var adjustedMaxNodes = maxNodes
      if (adjustedMaxNodes > 0) {
        if (visualMode) {
          var count = 0
          for (i in nodes.indices) {
            val n = nodes[i]
            var tags = countTags(n)
            if (tags > MAX_NODELETS) tags = MAX_NODELETS
            // Each node costs one slot plus up to MAX_NODELETS tag slots. For example, with
            // maxNodes=10 and nodes carrying 4, 2 and 9 tags, the count goes 5, 8, 13, so only 3
            // nodes are selected.
            count += tags + 1
            if (count >= adjustedMaxNodes) {
              adjustedMaxNodes = i + 1
              break
            }
          }
        }
      }

      // A maxNodes value of 0 or less selects no nodes, and the value is clamped to the list size.
      if (adjustedMaxNodes > nodes.size) adjustedMaxNodes = nodes.size
      return nodes.subList(0, adjustedMaxNodes).toMutableList()
    }

    fun removeRedundantEdges() {
      // Go through nodes and edges, trying to find edges that are not necessary
      for (i in nodes.indices.reversed()) {
        val n = nodes[i]
        // Remove dominated edges.
        for (e in n.`in`.sort().reversed()) {
          if (!e.residual) break
          if (isRedundantEdge(e)) {
            // Removing a residual edge as src is also reachable
            // from dest by another path.
            e.src.out.remove(e.dest)
            e.dest.`in`.remove(e.src)
          }
        }
      }
    }
  }

  private fun countTags(n: Node): Int {
    var count = 0
    for (e in n.labelTags.values) {
      if (e.flat != 0L) {
        count++
      }
    }
    for (t in n.numericTags.values) {
      for (e in t.values) {
        if (e.flat != 0L) {
          count++
        }
      }
    }

    return count
  }

  data class Options(
    // sampleValue is the function that selects sample values for nodes
    val sampleValue: (List<Long>) -> Long,
    val sampleMeanDivisor: ((List<Long>) -> Long)?,
    val formatTag: (Long, String) -> String,

    // If ObjNames is true, include binary names in nodes
    val objNames: Boolean = false,

    // If OrigFnNames is true, include original function names in nodes
    val origFnNames: Boolean = false,

    // If CallTree is true, build a tree instead of a graph
    val callTree: Boolean = false,

    // If DropNegative is true, drop nodes and edges with negative values
    val dropNegative: Boolean = false,

    // keptNodes is null if no filtering is required. Otherwise, it has the set
    // of nodes that need to be included in the generated graph.
    val keptNodes: Set<NodeInfo>? = null,
  )

  /**
   * NodeInfo contains the attributes of a Node.
   */
  data class NodeInfo(
    @NlsSafe val name: String = "",
    val origName: String = "",
    val address: ULong = 0u,
    val file: String = "",
    val startLine: Int = 0,
    val lineNo: Int = 0,
    val columnNo: Int = 0,
    val objFile: String = "",
  ) {
    fun printableName(): String {
      val components = mutableListOf<String>()
      if (address != 0uL) {
        // The address is printed as 16 hex digits, for example 0x4a2f becomes 0000000000004a2f.
        components.add(String.format("%016x", address.toLong()))
      }
      if (name != "") {
        components.add(name)
      }
      if (lineNo != 0) {
        val s = if (columnNo != 0) {
          "$file:$lineNo:$columnNo"
        } else {
          "$file:$lineNo"
        }
        components.add(s)
      } else if (file != "") {
        components.add(file)
      } else if (name == "") {
        if (objFile != "") {
          components.add("[${objFile.substringAfterLast('/')}]")
        }
        else {
          components.add("<unknown>")
        }
      }
      return components.joinToString(" ")
    }
  }

  /**
   * Edge contains any attributes to be represented about edges in a graph.
   */
  class Edge(
    // src is the source node of the edge
    var src: Node,
    // dest is the destination node of the edge
    val dest: Node,
  ) {
    // weight is the summed weight of the edge
    var weight = 0L
    var weightDiv = 0L

    // residual is true if the edge is a residual edge from a previous filter
    var residual = false
    // inline is true if the edge is an inlined edge, false if it is a call edge
    var inline = false
  }

  /**
   * Node virtualizes a Profile Location, and holds pprof data. The
   * nodes in an Graph form a DAG.
   */
  class Node(
    val info: NodeInfo,
    val `in`: MutableMap<Node, Edge>,
    val out: MutableMap<Node, Edge>,
  ) {
    // function is the node representing the whole function of this node.
    var function: Node? = null

    var flat = 0L
    var flatDiv = 0L
    var cum = 0L
    var cumDiv = 0L

    // labelTags provide additional information about subsets of a sample.
    var labelTags: MutableMap<String, Tag> = linkedMapOf()

    // numericTags provide numeric information about subsets of a sample.
    // They are keyed by label before grouping.
    val numericTags: MutableMap<String, MutableMap<String, Tag>> = linkedMapOf()

    fun addToEdgeDiv(to: Node, dv: Long, v: Long, residual: Boolean, inline: Boolean) {
      // Both maps must hold the same Edge instance, or the same null. A mismatch means the graph
      // was edited on one side only.
      if (out[to] != to.`in`[this]) {
        throw IllegalStateException("asymmetric edges $this $to")
      }

      val e = out[to]
      if (e != null) {
        e.weightDiv += dv
        e.weight += v
        // When merging, residual is sticky true and inline is sticky false. One call edge makes
        // the merged edge a call edge.
        if (residual) {
          e.residual = true
        }
        if (!inline) {
          e.inline = false
        }
        return
      }

      val inE = Edge(this, to).also {
        it.weightDiv = dv
        it.weight = v
        it.residual = residual
        it.inline = inline
      }
      out[to] = inE
      to.`in`[this] = inE
    }

    fun addSample(
      dw: Long,
      w: Long,
      labels: String,
      numLabel: Map<String, List<Long>>,
      numUnit: Map<String, List<String>>,
      format: (Long, String) -> String,
      flat: Boolean
    ) {
      if (flat) {
        flatDiv += dw
        this.flat += w
      } else {
        cumDiv += dw
        cum += w
      }

      if (labels.isNotEmpty()) {
        // Add string tag
        val t = findOrAddTag(labelTags, labels, "", 0)
        if (flat) {
          t.flatDiv += dw
          t.flat += w
        } else {
          t.cumDiv += dw
          t.cum += w
        }
      }

      // Every label string gets a numeric-tag bucket, including the empty string, even when
      // numLabel is empty.
      val numericTagsMap = numericTags.getOrPut(labels) { linkedMapOf() }

      // Add numeric tag
      for ((k, nvals) in numLabel) {
        val units = numUnit[k]
        for (i in nvals.indices) {
          val v = nvals[i]
          // When units are present, units[i] is assumed to exist for every value index. Without
          // units, the label key doubles as the unit.
          val t = if (units != null && units.isNotEmpty()) {
            findOrAddTag(numericTagsMap, format(v, units[i]), units[i], v)
          } else {
            findOrAddTag(numericTagsMap, format(v, k), k, v)
          }
          if (flat) {
            t.flatDiv += dw
            t.flat += w
          } else {
            t.cumDiv += dw
            t.cum += w
          }
        }
      }
    }
  }

  private fun findOrInsertNode(
    nodeMap: MutableMap<NodeInfo, Node>,
    info: NodeInfo,
    kept: Set<NodeInfo>?
  ): Node? {
    // Return null for nodes that are filtered out by kept.
    if (kept != null && info !in kept) {
      return null
    }

    val node = nodeMap[info]
    if (node != null) return node

    val n = Node(info, linkedMapOf(), linkedMapOf())
    nodeMap[info] = n
    // A node with no address and no line stands for the whole function. Others link to such a
    // node, which is created with no keep filter so it exists even when filtered out.
    if (info.address == 0uL && info.lineNo == 0) {
      // This node represents the whole function, so point to itself.
      n.function = n
      return n
    }

    // Find a node that represents the whole function.
    val functionInfo = info.copy(address = 0u, lineNo = 0, columnNo = 0)
    n.function = findOrInsertNode(nodeMap, functionInfo, null)
    return n
  }

  /**
   * newGraph computes a graph from a profile. It returns the graph, and
   * a map from the profile location indices to the corresponding graph
   * nodes.
   */
  fun newGraph(prof: Profile, o: Options): Pair<Graph, Map<ULong, List<Node?>>> {
    val (nodes, locationMap) = createNodes(prof, o)

    val seenNode = linkedSetOf<Node>()
    val seenEdge = linkedSetOf<Pair<Node, Node>>()

    for (sample in prof.sample) {
      val w = o.sampleValue(sample.value)
      // Without a divisor, dw is 0. Samples where both the value and the divisor are 0 add nothing
      // and are skipped.
      val dw = o.sampleMeanDivisor?.invoke(sample.value) ?: 0
      if (dw == 0L && w == 0L) {
        continue
      }

      // The sets are per sample, so recursive frames count cum only once per sample, and each
      // caller/callee pair only once.
      seenNode.clear()
      seenEdge.clear()
      var parent: Node? = null
      // A residual edge goes over one or more nodes that were not kept.
      var residual = false

      val labels = joinLabels(sample)
      // Group the sample frames, based on a global map.
      for (i in sample.location.indices.reversed()) {
        val l = sample.location[i]
        val locNodes = locationMap[l.id] ?: continue
        // Lines within a location run from innermost to outermost, so reversing puts the outer,
        // inlining function first.
        for (ni in locNodes.indices.reversed()) {
          val n = locNodes.getOrNull(ni)
          if (n == null) {
            // A filtered-out line marks the next kept edge as residual, because that edge skips
            // over it.
            residual = true
            continue
          }

          if (seenNode.add(n)) {
            n.addSample(dw, w, labels, sample.numLabel, sample.numUnit, o.formatTag, false)
          }
          if (parent != null && n != parent && seenEdge.add(n to parent)) {
            // Only the last line of a location is a real call. Edges into earlier lines are
            // inline.
            parent.addToEdgeDiv(n, dw, w, residual, ni != locNodes.size - 1)
          }

          parent = n
          residual = false
        }
      }
      // Flat value goes to the leaf only if the leaf itself was kept. Otherwise it would be
      // attributed to a caller.
      if (parent != null && !residual) {
        parent.addSample(dw, w, labels, sample.numLabel, sample.numUnit, o.formatTag, true)
      }
    }

    return selectNodesForGraph(nodes, o.dropNegative) to locationMap
  }

  /**
   * newTree computes a tree from a profile.
   */
  fun newTree(prof: Profile, o: Options): Graph {
    // Build local maps from function & line IDs to nodes to de-duplicate them.
    val parentNodeMap = linkedMapOf<Node?, MutableMap<NodeInfo, Node>>()

    for (sample in prof.sample) {
      val w = o.sampleValue(sample.value)
      val dw = o.sampleMeanDivisor?.invoke(sample.value) ?: 0
      if (dw == 0L && w == 0L) {
        continue
      }

      var parent: Node? = null
      val labels = joinLabels(sample)
      // Group the sample frames, based on a per-node map.
      for (i in sample.location.indices.reversed()) {
        val l = sample.location[i]
        val lines = l.line.ifEmpty { listOf(Line()) } // A location without lines gets a single empty line.
        for (lidx in lines.indices.reversed()) {
          val line = lines[lidx]
          // Node maps are keyed by parent, so the same function under different callers becomes
          // different nodes. This is what makes the result a tree.
          val nodeMap = parentNodeMap.getOrPut(parent) { linkedMapOf() }

          // A filtered-out line is skipped without ending the path, so parent links straight to
          // the next kept node.
          val n = findOrInsertLine(nodeMap, l, line, o) ?: continue
          n.addSample(dw, w, labels, sample.numLabel, sample.numUnit, o.formatTag, false)
          parent?.addToEdgeDiv(n, dw, w, false, lidx != lines.size - 1)
          parent = n
        }
      }
      if (parent != null) {
        parent.addSample(dw, w, labels, sample.numLabel, sample.numUnit, o.formatTag, true)
      }
    }

    val nodes = mutableListOf<Node>()
    for (nm in parentNodeMap.values) {
      nodes.addAll(nm.values)
    }
    return selectNodesForGraph(nodes, o.dropNegative)
  }

  private fun selectNodesForGraph(nodes: List<Node>, dropNegative: Boolean): Graph {
    // Collect nodes into a graph.
    val gNodes = mutableListOf<Node>()
    for (n in nodes) {
      if (n.cum == 0L && n.flat == 0L) {
        continue // Omit nodes with value of 0.
      }
      // With equal zero flat, the sign of cum decides whether a node counts as negative.
      if (dropNegative && isNegative(n)) {
        continue
      }
      gNodes.add(n)
    }
    return Graph(gNodes)
  }

  private fun joinLabels(s: Sample): String {
    if (s.label.isEmpty()) {
      return ""
    }

    val labels = mutableListOf<String>()
    for ((key, vals) in s.label) {
      for (v in vals) {
        labels.add("$key:$v")
      }
    }

    // Sorting makes the joined string independent of label map order, so equal label sets share
    // one tag.
    labels.sort()
    // The separator is a literal backslash followed by n, not a newline.
    return labels.joinToString("\\n")
  }

  private fun isNegative(n: Node) = n.flat < 0 || (n.flat == 0L && n.cum < 0)

  // Creates nodes for every line of every location in the profile and
  // returns them together with a map from location id to its nodes.
  private fun createNodes(prof: Profile, o: Options): Pair<List<Node>, Map<ULong, List<Node?>>> {
    val locations = mutableMapOf<ULong, List<Node?>>()

    val nm = mutableMapOf<NodeInfo, Node>()
    for (l in prof.location) {
      val lines = l.line.ifEmpty { listOf(Line()) } // A location without lines gets a single empty line.
      val nodes = lines.map { line ->
        findOrInsertLine(nm, l, line, o)
      }
      locations[l.id] = nodes
    }

    return Pair(nm.values.toMutableList(), locations)
  }

  private fun findOrInsertLine(
    nodeMap: MutableMap<NodeInfo, Node>,
    l: Location,
    li: Line,
    o: Options?
  ): Node? {
    val objFile = l.mapping?.file ?: ""
    val ni = nodeInfo(l, li, objFile, o)
    val keptNodes = o?.keptNodes
    return findOrInsertNode(nodeMap, ni, keptNodes)
  }

  private fun nodeInfo(l: Location, line: Line, objFile: String, o: Options?): NodeInfo {
    val lineFunction = line.function

    // A line without a function is identified by its address and object file alone.
    if (lineFunction == null) {
      return NodeInfo(address = l.address, objFile = objFile)
    }
    val function = lineFunction

    val filename = function.filename
    val cleanupFilename = if (filename.isNotEmpty()) {
      // Normalizing the path makes equivalent paths such as a/./b.go and a/b.go map to the same
      // node.
      Paths.get(filename).normalize().toString()
    }
    else {
      ""
    }

    val origName = if (o != null && o.origFnNames) function.systemName else ""
    // Keeping the object file and start line separates otherwise identical nameless functions that
    // come from different binaries.
    val shouldIncludeObjFile = (o != null && o.objNames) || (function.name == "" && origName == "")
    return NodeInfo(
      name = function.name,
      origName = origName,
      file = cleanupFilename,
      startLine = if (shouldIncludeObjFile) function.startLine.toInt() else 0,
      objFile = if (shouldIncludeObjFile) objFile else ""
    )
  }

  fun List<Node>.sum(): Pair<Long, Long> {
    var flat = 0L
    var cum = 0L
    for (n in this) {
      flat += n.flat
      cum += n.cum
    }
    return flat to cum
  }

  data class Tag(
    @NlsSafe val name: String,
    val unit: String,
    val value: Long
  ) {
    var flat = 0L
    var flatDiv = 0L
    var cum = 0L
    var cumDiv = 0L
  }

  private fun findOrAddTag(tags: MutableMap<String, Tag>, name: String, unit: String, value: Long): Tag {
    return tags.getOrPut(name) { Tag(name, unit, value) }
  }

  private fun makeNodeSet(nodes: List<Node>, nodeCutoff: Long): Set<NodeInfo> {
    val kept = linkedSetOf<NodeInfo>()
    for (n in getNodesAboveCumCutoff(nodes, nodeCutoff)) {
      kept.add(n.info)
    }
    return kept
  }

  private fun getNodesAboveCumCutoff(nodes: List<Node>, nodeCutoff: Long): List<Node> {
    val cutoffNodes = mutableListOf<Node>()
    for (n in nodes) {
      if (abs(n.cum) < nodeCutoff) continue
      cutoffNodes.add(n)
    }
    return cutoffNodes
  }

  // isRedundantEdge determines if there is a path that allows e to be
  // removed without impacting connectivity of the whole graph.  This is
  // implemented by checking if the src of e is reachable from the dest
  // of e without going through e. Since we're only interested in
  // connectivity we don't need weights here.
  private fun isRedundantEdge(e: Edge): Boolean {
    val src = e.src
    var n = e.dest

    val seen = mutableSetOf(n)
    val queue = mutableListOf(n)
    // BFS over the predecessors of dest, looking for src
    while (queue.isNotEmpty()) {
      n = queue.removeAt(0)
      for (ie in n.`in`.values) {
        // Skipping e itself means a hit proves src stays reachable from dest after e is removed.
        if (e == ie || ie.src in seen) continue
        if (ie.src == src) return true

        seen.add(ie.src)
        // Only unvisited predecessors are enqueued, so each node is expanded at most once and the
        // search ends even when the graph has cycles.
        queue.add(ie.src)
      }
    }

    return false
  }

  private object EdgeComparator : Comparator<Edge> {
    override fun compare(e1: Edge, e2: Edge): Int {
      val w1 = abs(e1.weight)
      val w2 = abs(e2.weight)
      if (w1 != w2) {
        return w2.compareTo(w1)
      }

      val from1 = e1.src.info.printableName()
      val from2 = e2.src.info.printableName()
      if (from1 != from2) {
        return from1.compareTo(from2)
      }

      val to1 = e1.dest.info.printableName()
      val to2 = e2.dest.info.printableName()
      return to1.compareTo(to2)
    }
  }

  // Returns the edges of the map sorted with EdgeComparator.
  private fun Map<Node, Edge>.sort(): List<Edge> {
    return values.sortedWith(EdgeComparator)
  }

  private object FlatNameOrderComparator : Comparator<Node> {
    override fun compare(l: Node, r: Node): Int {
      // Sort nodes based on the flat weight
      val lFlat = abs(l.flat)
      val rFlat = abs(r.flat)
      if (lFlat != rFlat) {
        return rFlat.compareTo(lFlat)
      }

      // Sort nodes based on the printable name.
      val nameComparison = comparePrintableName(l.info, r.info)
      if (nameComparison != 0) {
        return nameComparison
      }

      // Sort nodes based on the cumulative weight.
      val lCum = abs(l.cum)
      val rCum = abs(r.cum)
      return rCum.compareTo(lCum)
    }
  }

  private class ScoreOrderComparator(private val score: Map<Node, Long>) : Comparator<Node> {
    override fun compare(l: Node, r: Node): Int {
      // Sort nodes based on assigned score.
      val lScore = abs(score[l] ?: 0)
      val rScore = abs(score[r] ?: 0)
      if (lScore != rScore) {
        return rScore.compareTo(lScore)
      }

      // Sort nodes based on the name.
      val nameComparison = comparePrintableName(l.info, r.info)
      if (nameComparison != 0) {
        return nameComparison
      }

      // Sort nodes based on the flat weight.
      val lFlat = abs(l.flat)
      val rFlat = abs(r.flat)
      return rFlat.compareTo(lFlat)
    }
  }

  // comparePrintableName compares node names. If both nodes have
  // addresses and they differ, the numeric addresses are compared.
  private fun comparePrintableName(l: NodeInfo, r: NodeInfo): Int {
    // Equal infos return 0 first, so the comparator stays consistent with equality even when
    // printable names collide.
    if (l == r) return 0
    // Compare numeric addresses, if any
    if (l.address != 0uL && r.address != 0uL) {
      if (l.address != r.address) {
        return l.address.compareTo(r.address)
      }
    }

    return l.printableName().compareTo(r.printableName())
  }

  // entropyScore computes a score for a node representing how important
  // it is to include this node on a graph visualization. It is used to
  // sort nodes in visual mode.
  private fun entropyScore(n: Node): Long {
    // score different nodes with a weighted combination of scores based
    // on causes: above max depth (distance), non-zero-flat (local cause),
    // non-zero cum (indirect cause)
    var score = 0.0

    if (n.`in`.isEmpty()) {
      score += 1.0 // the only score for a source node is its distance.
    } else {
      score += edgeEntropyScore(n.`in`, 0)
    }

    if (n.out.isEmpty()) {
      score += 1.0 // the only score for a leaf is then the flat value.
    } else {
      score += edgeEntropyScore(n.out, n.flat)
    }

    // The entropy sum scales cum, and flat is added as a tie-breaker. For example, score 1.5 with
    // cum=100 and flat=7 gives 157.
    return (score * n.cum).toLong() + n.flat
  }

  // edgeEntropyScore computes the entropy value for a set of edges
  // coming in or out of a node. Entropy (as defined in information theory)
  // refers to the amount of information encoded by the set of edges. A set
  // of edges that have a more interesting distribution of samples gets a
  // higher score.
  private fun edgeEntropyScore(edges: Map<Node, Edge>, self: Long): Double {
    var score = 0.0
    var total = self
    for (e in edges.values) {
      // Only positive weights add to total, but each edge's absolute weight is divided by it.
      // Negative edges can therefore give frac above 1.
      if (e.weight > 0) total += abs(e.weight)
    }
    // With a zero total, the score is 0, which avoids dividing by zero.
    if (total != 0L) {
      for (e in edges.values) {
        val frac = abs(e.weight).toDouble() / total
        score += -frac * log2(frac)
      }
      if (self > 0) {
        val frac = abs(self).toDouble() / total
        score += -frac * log2(frac)
      }
    }
    return score
  }

  /**
   * The leading path segments are dropped, keeping the part from the last package that contains a
   * dot, for example a/b/pkg.F becomes pkg.F.
   */
  private val goRegExp = Regex("^(?:[\\w\\-\\.]+\\/)+([^.]+\\..+)")
  /**
   * A /vN major-version path segment (N ≥ 2) is stripped, for example a/b/v3/pkg.F becomes
   * a/b/pkg.F.
   */
  private val goVerRegExp = Regex("^(.*?)/v(?:[2-9]|[1-9][0-9]+)([./].*)$")

  private fun shortenFunctionName(f: String): String {
    var result = f
    result = goVerRegExp.replace(result, "$1$2")
    val match = goRegExp.find(result)
    if (match != null && match.groupValues.size >= 2) {
      return match.groupValues.drop(1).joinToString("")
    }

    return result
  }

  fun displayFunctionName(name: String) = shortenFunctionName(name).ifBlank { "<unknown>" }

  /**
   * A non-zero divisor turns the sum into a mean using integer division, for example 10/4 gives 2.
   */
  fun Tag.flatValue() = if (flatDiv != 0L) flat / flatDiv else flat

  fun Tag.cumValue() = if (cumDiv != 0L) cum / cumDiv else cum

  fun sortTags(tags: List<Tag>, flatTags: Boolean): List<Tag> {
    // Flat or cumulative weight of the tag, depending on flatTags.
    fun Tag.value() = if (flatTags) flat else cum
    // Ties on weight are broken by the tag's numeric value and then by name, so the order is
    // deterministic.
    return tags.sortedWith(
      compareByDescending<Tag> { it.value() }
        .thenByDescending { it.value }
        .thenBy { it.name }
    )
  }
}
