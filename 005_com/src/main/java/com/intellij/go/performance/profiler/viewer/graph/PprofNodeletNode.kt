package com.intellij.go.performance.profiler.viewer.graph

import com.intellij.diagram.DiagramNodeBase
import com.intellij.go.performance.profiler.pprof.PprofValueMetric
import com.intellij.openapi.util.NlsSafe
import com.intellij.ui.SimpleColoredText
import com.intellij.ui.SimpleTextAttributes
import org.jetbrains.annotations.Nls
import javax.swing.Icon

/**
 * A nodelet node in the pprof call graph. Nodelets are simpler than full function nodes —
 * they show just a label, with the weight as tooltip, and cannot be navigated.
 */
internal class PprofNodeletNode(
  @Nls val label: String,
  val weight: Long,
  val metric: PprofValueMetric,
) : DiagramNodeBase<ProfileFunction>(PprofGraphDiagramProvider) {

  /**
   * Created once, so getIdentifyingElement returns the same instance on every call.
   */
  private val element = ProfileFunction(label)

  @NlsSafe
  override fun getTooltip(): String =
    metric.formatValueWithUnit(weight)

  override fun getPresentableTitle(): SimpleColoredText =
    SimpleColoredText().apply { append(label, SimpleTextAttributes.REGULAR_ATTRIBUTES) }

  override fun getIcon(): Icon? = null

  override fun getIdentifyingElement(): ProfileFunction = element

  /**
   * Nodelets have no source location to open.
   */
  override fun canNavigate(): Boolean = false
}
