package com.intellij.go.performance.profiler.viewer.graph

import com.intellij.diagram.DiagramEdgeBase
import com.intellij.diagram.DiagramNodeBase
import com.intellij.diagram.DiagramRelationshipInfo
import com.intellij.diagram.DiagramRelationshipInfoAdapter
import com.intellij.diagram.presentation.DiagramLineType
import com.intellij.go.performance.profiler.pprof.PprofValueMetric

/**
 * An edge from a node to a nodelet in the graph, labelled with its weight.
 * Uses delta as the arrow type and a dashed or solid line.
 */
internal class PprofNodeletEdge private constructor(
  source: DiagramNodeBase<ProfileFunction>,
  target: PprofNodeletNode,
  relationship: DiagramRelationshipInfo,
) : DiagramEdgeBase<ProfileFunction>(source, target, relationship) {

  companion object {
    /**
     * The constructor is private, so every edge gets its relationship built here from the weight
     * and metric.
     */
    fun create(
      source: DiagramNodeBase<ProfileFunction>,
      target: PprofNodeletNode,
      weight: Long,
      metric: PprofValueMetric,
      isDashed: Boolean,
    ): PprofNodeletEdge {
      // The label is a single space followed by the formatted weight.
      val labelText = " " + metric.formatValueWithUnit(weight)
      val lineType = if (isDashed) DiagramLineType.DASHED else DiagramLineType.SOLID
      // The line type is taken from isDashed, the arrow type is always DELTA, and the label
      // carries the weight.
      val relationship = DiagramRelationshipInfoAdapter("TAG", lineType, 1, null, DiagramRelationshipInfo.DELTA, labelText, null, null, null, null, null)
      return PprofNodeletEdge(source, target, relationship)
    }
  }
}
