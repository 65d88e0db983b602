/*
 * Renders a table cell centered and without a border. It appends text only for String values, so
 * any other value leaves the cell blank.
 */
package com.intellij.go.performance.profiler.viewer.top

import com.intellij.ui.ColoredTableCellRenderer
import javax.swing.JTable
import javax.swing.SwingConstants

internal class GoTopInlinedRenderer : ColoredTableCellRenderer() {
  override fun customizeCellRenderer(table: JTable, value: Any?, selected: Boolean, hasFocus: Boolean, row: Int, column: Int) {
    border = null
    textAlign = SwingConstants.CENTER

    if (value is String) {
      append(value)
    }
  }
}
