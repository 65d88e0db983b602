/*
 * Renders each callee row of the navigation list: function name on the left, and on the right its
 * formatted hits and their percent of the line's total. One panel is reused for every cell,
 * refilled on each call.
 */
package com.intellij.go.performance.profiler.lineHints

import com.intellij.ui.SimpleListCellRenderer
import com.intellij.ui.components.JBLabel
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.UIUtil
import java.awt.BorderLayout
import java.awt.Component
import javax.swing.JList
import javax.swing.JPanel
import javax.swing.ListCellRenderer
import javax.swing.SwingConstants

internal class GoNavRenderer(
  private val provider: LinesViewProvider,
  private val totalHits: Long
) :
  ListCellRenderer<GoCalleeWithHits> {
  private val myComponent = JPanel(BorderLayout(JBUI.scale(4), 0)).apply { border = JBUI.Borders.empty(0, JBUI.scale(4)) }
  private val myMainRenderer = SimpleListCellRenderer.create<GoCalleeWithHits> { label, value, _ -> label.text = value.functionName }

  override fun getListCellRendererComponent(
    list: JList<out GoCalleeWithHits>,
    value: GoCalleeWithHits,
    index: Int,
    isSelected: Boolean,
    cellHasFocus: Boolean
  ): Component {
    val mainComponent = myMainRenderer.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus)
    // The shared panel still holds the previous cell's children.
    myComponent.removeAll()
    myComponent.add(mainComponent, BorderLayout.WEST)

    val panel = JPanel(BorderLayout(JBUI.scale(2), 0))
    panel.add(JBLabel(provider.formatHits(value.hits)), BorderLayout.WEST)
    // Share is hits over the line total, e.g. 25 of 200 gives 0.125; the fixed width keeps
    // percents in one column.
    panel.add(JBLabel(formatPercent(value.hits.toFloat() / totalHits), SwingConstants.RIGHT).withPercentWidth(), BorderLayout.EAST)
    myComponent.add(panel, BorderLayout.EAST)

    // Carries the base renderer's selection colors to every nested label.
    UIUtil.setBackgroundRecursively(myComponent, mainComponent.background)
    UIUtil.setForegroundRecursively(myComponent, mainComponent.foreground)
    return myComponent
  }
}
