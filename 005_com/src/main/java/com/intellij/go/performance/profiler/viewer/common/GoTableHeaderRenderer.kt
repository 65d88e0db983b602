/*
 * Wraps another header renderer. After the delegate builds the component, it applies a per-column
 * alignment and tooltip taken from a metadata list indexed by model column. A null field in the
 * metadata leaves the delegate's value in place.
 */
package com.intellij.go.performance.profiler.viewer.common

import java.awt.Component

import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JTable
import javax.swing.table.TableCellRenderer

/**
 * Table header renderer that applies alignment and tooltip based on metadata.
 */
class GoTableHeaderRenderer(
  private val delegate: TableCellRenderer,
  private val columns: List<ColumnMetadata>,
) : TableCellRenderer {

  override fun getTableCellRendererComponent(
    table: JTable,
    value: Any?,
    isSelected: Boolean,
    hasFocus: Boolean,
    row: Int,
    column: Int,
  ): Component {
    val component = delegate.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column)

    // Indexing by model column keeps the metadata attached to its column after the user reorders
    // columns. An index beyond the list gets no metadata.
    val modelColumn = table.convertColumnIndexToModel(column)
    val columnMeta = columns.getOrNull(modelColumn)

    if (columnMeta != null && component is JComponent) {
      columnMeta.alignment?.let { alignment ->
        if (component is JLabel) {
          component.horizontalAlignment = alignment
        }
      }
      columnMeta.tooltip?.let { tooltip ->
        component.toolTipText = tooltip
      }
    }

    return component
  }
}
