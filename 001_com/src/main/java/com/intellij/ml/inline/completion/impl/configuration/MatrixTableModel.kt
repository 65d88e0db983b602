/*
 * Table model behind the language matrix, with one row per RowController and one column per
 * MatrixColumn. Reads and writes go through the row's controller. The name column is read-only,
 * and hidden cells read as null.
 */
package com.intellij.ml.inline.completion.impl.configuration

import com.intellij.ml.inline.completion.impl.configuration.ui.FullLineCompletionSettingsUI
import javax.swing.table.AbstractTableModel

internal class MatrixTableModel(private val rows: List<RowController>, private val fullLineSupporter: FullLineCompletionSettingsUI?) : AbstractTableModel() {

  override fun getColumnCount(): Int = MatrixColumn.count
  override fun getRowCount(): Int = rows.size

  override fun getColumnName(column: Int): String = MatrixColumn.byIndex(column).title
  override fun getColumnClass(columnIndex: Int): Class<*> = MatrixColumn.byIndex(columnIndex).type

  override fun isCellEditable(rowIndex: Int, columnIndex: Int): Boolean {
    val col = MatrixColumn.byIndex(columnIndex)
    if (col == MatrixColumn.LANGUAGE) return false
    val visible = rows[rowIndex].isCellVisible(col)
    if (!visible) return false
    // While a row's local kit is downloading, its local cell cannot be toggled.
    if (col == MatrixColumn.LOCAL && fullLineSupporter != null) {
      val row = rows[rowIndex] as? StandardLanguageRow
      if (row != null) {
        val state = fullLineSupporter.getLocalKitState(row.displayName)
        if (state == FullLineCompletionSettingsUI.LocalKitState.DOWNLOADING) return false
      }
    }
    return true
  }

  override fun getValueAt(rowIndex: Int, columnIndex: Int): Any? {
    val row = rows[rowIndex]
    val col = MatrixColumn.byIndex(columnIndex)
    if (col == MatrixColumn.LANGUAGE) return row.displayName
    if (!row.isCellVisible(col)) return null
    if (col == MatrixColumn.LOCAL && fullLineSupporter != null && row is StandardLanguageRow) {
      val state = fullLineSupporter.getLocalKitState(row.displayName)
      // During a download the local cell reports true, whatever value the controller holds.
      if (state == FullLineCompletionSettingsUI.LocalKitState.DOWNLOADING) return true
    }
    return row.getValue(col)
  }

  override fun setValueAt(aValue: Any?, rowIndex: Int, columnIndex: Int) {
    // A non-Boolean value is ignored. A Boolean is passed to the row controller, and
    // fireTableDataChanged then refreshes every cell rather than only the edited one.
    val b = aValue as? Boolean ?: return
    rows[rowIndex].setValue(MatrixColumn.byIndex(columnIndex), b)
    fireTableDataChanged()
  }
}
