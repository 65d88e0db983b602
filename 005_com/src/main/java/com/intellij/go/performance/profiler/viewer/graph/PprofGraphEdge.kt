/*
 * Builds call edges between two PprofGraphNode instances and turns a sample weight into line
 * thickness, a formatted label and a line style. The private constructor means edges can only come
 * from create, which also stores the raw weight, metric and total on the edge.
 */
package com.intellij.go.performance.profiler.viewer.graph

import com.intellij.diagram.DiagramEdgeBase
import com.intellij.diagram.DiagramRelationshipInfo
import com.intellij.diagram.DiagramRelationshipInfoAdapter
import com.intellij.diagram.presentation.DiagramLineType
import com.intellij.go.performance.GoPerformanceBundle
import com.intellij.go.performance.profiler.pprof.PprofValueMetric

class PprofGraphEdge private constructor(
  source: PprofGraphNode, target: PprofGraphNode,
  relationship: DiagramRelationshipInfo,
  internal val weight: Long,
  internal val metric: PprofValueMetric,
  internal val totalValue: Long,
) : DiagramEdgeBase<ProfileFunction>(source, target, relationship) {
  companion object {
    fun create(
      source: PprofGraphNode, target: PprofGraphNode,
      metric: PprofValueMetric,
      totalValue: Long,
      weight: Long,
      isInline: Boolean = false,
      isResidual: Boolean = false,
    ): PprofGraphEdge {
      // Width is 1 + min(weight / total * 5, 5), truncated, so it runs from 1 to 6 for
      // non-negative weights: weight 30 of 100 gives 1 + 1.5 = 2, and weight equal to total gives
      // 6. A zero total skips the division and gives 1.
      val edgeWidth = if (totalValue == 0L) 1 else (1 + minOf(weight.toDouble() / totalValue * 5, 5.0)).toInt()
      // The label starts with a space, and inline calls get the localized inline marker appended
      // after the formatted value.
      val labelText = " ${metric.formatValueWithUnit(weight)}".let {
        if (isInline) "$it ${GoPerformanceBundle.message("go.profiler.viewer.graph.inline")}"
        else it
      }
      // Residual edges are drawn dashed and all other edges solid, so the two kinds stay visually
      // distinct.
      val lineType: DiagramLineType = if (isResidual) DiagramLineType.DASHED else DiagramLineType.SOLID
      val relationship: DiagramRelationshipInfo = DiagramRelationshipInfoAdapter(
        "CALL", lineType, edgeWidth, null, DiagramRelationshipInfo.DELTA, labelText, null, null, null, null, null
      )
      return PprofGraphEdge(source, target, relationship, weight, metric, totalValue)
    }
  }
}
