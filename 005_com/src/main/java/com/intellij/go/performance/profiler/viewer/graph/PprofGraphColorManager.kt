/*
 * Colors the profiler graph's edges. Call edges are tinted toward red by their share of the total
 * value, nodelet edges use the scheme's default edge color or gray, and all other edges fall back
 * to the base manager.
 */
package com.intellij.go.performance.profiler.viewer.graph

import com.intellij.diagram.DiagramBuilder
import com.intellij.diagram.DiagramColorManagerBase
import com.intellij.diagram.DiagramColors
import com.intellij.diagram.DiagramEdge
import com.intellij.ui.JBColor
import java.awt.Color

object PprofGraphColorManager : DiagramColorManagerBase() {
  override fun getEdgeColor(builder: DiagramBuilder, edge: DiagramEdge<*>): Color {
    if (edge is PprofGraphEdge) {
      // A non-positive total gives fraction 0, which leaves the color untinted.
      val fraction = if (edge.totalValue > 0) edge.weight.toDouble() / edge.totalValue else 0.0
      val color = builder.colorScheme.getColor(DiagramColors.DEFAULT_EDGE) ?: JBColor.GRAY
      return applyHeatMapGradient(color, fraction)
    }
    if (edge is PprofNodeletEdge) {
      return builder.colorScheme.getColor(DiagramColors.DEFAULT_EDGE) ?: JBColor.GRAY
    }
    return super.getEdgeColor(builder, edge)
  }
}
