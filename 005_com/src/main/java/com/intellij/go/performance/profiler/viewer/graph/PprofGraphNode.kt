/*
 * Models one function of a pprof call graph as a diagram node. Its HTML label is built once, at
 * construction, from the flat and cumulative values measured against the profile total. The
 * diagram framework reads the title, tooltip and identifying element through the overrides.
 * Navigation launches a coroutine in the profiler scope that first runs the onNavigated callback
 * and then opens the source file at the function's start line.
 */
package com.intellij.go.performance.profiler.viewer.graph

import com.intellij.diagram.DiagramNodeBase
import com.intellij.go.performance.profiler.main.goProfilerScope
import com.intellij.go.performance.profiler.pprof.GoPprofGraph
import com.intellij.go.performance.profiler.pprof.PprofValueMetric
import com.intellij.go.performance.profiler.viewer.common.navigateToGoSource
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.NlsSafe
import com.intellij.openapi.util.text.StringUtil
import com.intellij.ui.SimpleColoredText
import com.intellij.ui.SimpleTextAttributes
import kotlinx.coroutines.launch
import javax.swing.Icon

/**
 * A graph node representing a single function in the pprof call graph.
 *
 * The label shows the flat value with its percentage and, when it differs,
 * the cumulative value with its percentage.
 */
class PprofGraphNode(
  private val project: Project,
  private val function: ProfileFunction,
  private val filename: String,
  private val startLine: Int,
  private val metric: PprofValueMetric,
  internal val totalValue: Long,
  val flatValue: Long,
  val cumulativeValue: Long,
  private val onNavigated: () -> Unit = {},
) : DiagramNodeBase<ProfileFunction>(PprofGraphDiagramProvider) {

  // Built once, during initialization; every input is a val, so the label never needs rebuilding.
  val htmlLabel: String = buildHtmlLabel()

  private fun formatPercentage(value: Long): String {
    // A total of zero or less yields "0%" instead of dividing by zero. For example, a value of 250
    // out of 1000 gives "25.00%".
    return if (totalValue > 0) {
      "%.2f%%".format(value.toDouble() / totalValue * 100)
    }
    else {
      "0%"
    }
  }

  private fun buildHtmlLabel(): String {
    // The function name is escaped because it is placed inside HTML markup.
    val name = StringUtil.escapeXmlEntities(GoPprofGraph.displayFunctionName(function.name))
    val flatFormatted = metric.formatValueWithUnit(flatValue)
    val flatPct = formatPercentage(flatValue)
    val cumFormatted = metric.formatValueWithUnit(cumulativeValue)
    val cumPct = formatPercentage(cumulativeValue)

    // With flat 0 and cumulative 40, the label reads "0 of 40". Flat 10 with cumulative 40 adds an
    // "of" line, and flat 30 with cumulative 30 shows a single figure.
    return when {
      flatValue == 0L -> "<html>$name<br>0 of $cumFormatted ($cumPct)</html>"
      cumulativeValue != flatValue -> "<html>$name<br>$flatFormatted ($flatPct)<br>of $cumFormatted ($cumPct)</html>"
      else -> "<html>$name<br>$flatFormatted ($flatPct)</html>"
    }
  }

  @NlsSafe
  override fun getTooltip(): String =
    GoPprofGraph.displayFunctionName(function.name)

  override fun getPresentableTitle(): SimpleColoredText =
    SimpleColoredText().apply { append(htmlLabel, SimpleTextAttributes.REGULAR_ATTRIBUTES) }

  override fun getIcon(): Icon? = null

  override fun getIdentifyingElement(): ProfileFunction = function

  override fun canNavigate(): Boolean = true

  override fun navigate(requestFocus: Boolean) {
    project.goProfilerScope().launch {
      onNavigated()
      // The start line is widened to Long to match the navigation helper's parameter.
      navigateToGoSource(project, filename, startLine.toLong(), requestFocus)
    }
  }
}
