/*
 * Renders metric cells right-aligned in a monospaced font so the digits of values line up in
 * columns. Values that are not Strings leave the cell blank.
 */
package com.intellij.go.performance.profiler.viewer.top

import com.intellij.ui.ColoredTableCellRenderer
import com.intellij.util.ui.JBFont
import java.awt.Font
import javax.swing.JTable
import javax.swing.SwingConstants

internal class GoTopMetricRenderer : ColoredTableCellRenderer() {
  override fun customizeCellRenderer(table: JTable, value: Any?, selected: Boolean, hasFocus: Boolean, row: Int, column: Int) {
    border = null
    textAlign = SwingConstants.RIGHT
    // The monospaced font keeps the current font's style and size, and is rebuilt on every render.
    font = JBFont.create(Font("Monospaced", font.style, font.size), false)

    if (value is String) {
      append(value)
    }
  }
}
