/*
 * Renders metric columns of the call-tree table through one JLabel that is set up again for each
 * cell it paints. Long values go through a unit-aware printer for the given metric, null shows as
 * blank, and any other value is shown as plain text in a disabled color unless its row is
 * selected.
 */
package com.intellij.go.performance.profiler.viewer.tree

import com.intellij.profiler.api.ValueMetric
import com.intellij.profiler.api.ValueMetricPrinter
import com.intellij.profiler.api.ValueMetricPrinterWithOptionalUnits
import com.intellij.ui.render.RenderingUtil
import com.intellij.util.ui.JBFont
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.UIUtil
import java.awt.Component
import java.awt.Font
import javax.swing.JLabel
import javax.swing.JTable
import javax.swing.table.TableCellRenderer

/**
 * Renders metric column values (monospaced font, right-aligned) with unit-aware formatting.
 */
class GoCallTreeMetricRenderer(private val metric: ValueMetric) : JLabel(), TableCellRenderer {
  private val metricPrinter: ValueMetricPrinter = ValueMetricPrinterWithOptionalUnits(ValueMetricPrinter.Default)

  init {
    border = JBUI.Borders.empty(0, 4)
    horizontalAlignment = RIGHT
    isOpaque = true
    // A monospaced face with the label's own style and size keeps digits lined up in the
    // right-aligned column.
    font = JBFont.create(Font(Font.MONOSPACED, font.style, font.size), false)
  }

  override fun getTableCellRendererComponent(
    table: JTable,
    value: Any?,
    isSelected: Boolean,
    hasFocus: Boolean,
    row: Int,
    column: Int,
  ): Component {
    // Colors are reset on every call because the single label is reused, so the disabled
    // foreground from an earlier cell would otherwise carry over.
    background = RenderingUtil.getBackground(table, isSelected)
    foreground = RenderingUtil.getForeground(table, isSelected)

    text = when (value) {
      is Long -> metricPrinter.print(metric, value)
      null -> ""
      else -> {
        // This overrides the foreground set just above, only for values that are neither Long nor
        // null.
        if (!isSelected) foreground = UIUtil.getLabelDisabledForeground()
        value.toString()
      }
    }

    return this
  }
}
