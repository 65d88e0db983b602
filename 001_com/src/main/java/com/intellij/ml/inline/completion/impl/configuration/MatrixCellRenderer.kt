/*
 * Draws each cell of the language matrix table. Cells that the row controller hides show a
 * disabled dash. A local cell whose kit is downloading, or can be downloaded, shows status text
 * from fullLineSupporter. Every other cell goes to the supplied boolean renderer.
 */
package com.intellij.ml.inline.completion.impl.configuration

import com.intellij.ml.inline.completion.impl.configuration.ui.FullLineCompletionSettingsUI
import com.intellij.util.ui.JBUI
import javax.swing.SwingConstants

internal class MatrixCellRenderer(
  private val rows: List<RowController>,
  private val defaultBooleanRenderer: javax.swing.table.TableCellRenderer,
  private val fullLineSupporter: FullLineCompletionSettingsUI?,
) : javax.swing.table.TableCellRenderer {

  override fun getTableCellRendererComponent(
    table: javax.swing.JTable,
    value: Any?,
    isSelected: Boolean,
    hasFocus: Boolean,
    row: Int,
    column: Int,
  ): java.awt.Component {
    // The view row and column are converted to model indices because rows is kept in model order.
    // Using the view row directly would pick the wrong controller once the table is sorted or its
    // columns are moved.
    val modelRowIndex = table.convertRowIndexToModel(row)
    val controller = rows[modelRowIndex]
    val colType = MatrixColumn.byIndex(table.convertColumnIndexToModel(column))

    // Not available -> "—"
    if (!controller.isCellVisible(colType)) {
      return com.intellij.ui.components.JBLabel("—", SwingConstants.CENTER).apply {
        foreground = com.intellij.util.ui.UIUtil.getLabelDisabledForeground()
        isOpaque = true
        // The label is opaque and uses the selection or normal background, so it matches the
        // neighbouring cells when its row is selected.
        background = if (isSelected) table.selectionBackground else table.background
      }
    }

    // Local kit status text for DOWNLOADING/AVAILABLE_TO_DOWNLOAD
    if (colType == MatrixColumn.LOCAL) {
      val standardRow = controller as? StandardLanguageRow
      if (standardRow != null && fullLineSupporter != null) {
        val state = fullLineSupporter.getLocalKitState(standardRow.displayName)
        if (state == FullLineCompletionSettingsUI.LocalKitState.AVAILABLE_TO_DOWNLOAD
            || state == FullLineCompletionSettingsUI.LocalKitState.DOWNLOADING) {
          val text = fullLineSupporter.getTableStatusText(standardRow.displayName)
          return com.intellij.ui.components.JBLabel(text, SwingConstants.CENTER).apply {
            foreground = if (state == FullLineCompletionSettingsUI.LocalKitState.AVAILABLE_TO_DOWNLOAD) JBUI.CurrentTheme.Link.Foreground.ENABLED
            else com.intellij.util.ui.UIUtil.getLabelDisabledForeground()
            isOpaque = true
            background = if (isSelected) table.selectionBackground else table.background
          }
        }
      }
    }

    // Default check rendering
    return defaultBooleanRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column)
  }
}
