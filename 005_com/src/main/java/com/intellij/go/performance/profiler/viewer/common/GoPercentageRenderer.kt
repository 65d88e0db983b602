/*
 * Renders a table cell holding a fraction as a right-aligned, monospaced percentage with two
 * decimals, and draws no cell border.
 */
package com.intellij.go.performance.profiler.viewer.common

import com.intellij.ui.ColoredTableCellRenderer
import com.intellij.util.ui.JBFont

import java.awt.Font
import java.util.Locale

import javax.swing.JTable
import javax.swing.SwingConstants

open class GoPercentageRenderer : ColoredTableCellRenderer() {

  override fun customizeCellRenderer(
    table: JTable,
    value: Any?,
    selected: Boolean,
    hasFocus: Boolean,
    row: Int,
    column: Int,
  ) {
    border = null
    textAlign = SwingConstants.RIGHT
    font = JBFont.create(Font(Font.MONOSPACED, font.style, font.size), false)
    // Any value other than a Double, null included, leaves the cell blank.
    if (value is Double) {
      append(formatPercentage(value))
    }
  }

  /**
   * For example, 0.5 becomes "50.00%". Locale.US keeps the decimal separator a dot.
   */
  private fun formatPercentage(fraction: Double): String = String.format(Locale.US, "%.2f%%", fraction * 100)
}
