package com.intellij.go.performance.profiler.viewer.top

import com.intellij.go.performance.profiler.viewer.common.GoPercentageRenderer
import com.intellij.util.ui.ListTableModel

import javax.swing.JTable

internal class GoTopSumPercentRenderer : GoPercentageRenderer() {
  override fun customizeCellRenderer(table: JTable, value: Any?, selected: Boolean, hasFocus: Boolean, row: Int, column: Int) {
    // Running total of flat percentages of all rows up to and including this one, in view order
    var sum = 0.0
    // Loops over view rows 0..row, so each cell costs O(row) and the total follows the current
    // sort order rather than the stored sumPercent.
    for (i in 0..row) {
      val modelRow = table.convertRowIndexToModel(i)
      // Rows whose model is not a ListTableModel or whose item is null add nothing to the sum.
      val item = (table.model as? ListTableModel<*>)?.getItem(modelRow) as TopTableItem?
      item?.flatPercent?.let { sum += it }
    }
    super.customizeCellRenderer(table, sum, selected, hasFocus, row, column)
  }
}
