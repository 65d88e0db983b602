/*
 * Edits local kit cells in the settings matrix. The edited view row is mapped to its row
 * controller. If a full line UI exists and reports that the row's standard language kit can be
 * downloaded, the editor returns a centered link that starts the download. Every other case falls
 * back to the wrapped checkbox editor.
 */
package com.intellij.ml.inline.completion.impl.configuration

import com.intellij.ml.inline.completion.impl.configuration.state.MLCompletionSettingsLanguageKitsState
import com.intellij.ml.inline.completion.impl.configuration.ui.FullLineCompletionSettingsUI
import com.intellij.ui.components.ActionLink
import java.awt.Component
import javax.swing.AbstractCellEditor
import javax.swing.JTable
import javax.swing.SwingConstants
import javax.swing.table.TableCellEditor

/**
 * A cell editor that shows an [ActionLink] instead of the checkbox when the row's local kit
 * is available to download. Otherwise it delegates to the provided [checkBoxEditor].
 */
internal class LocalKitCellEditor(
  private val rows: List<RowController>,
  private val fullLineSupporter: FullLineCompletionSettingsUI?,
  private val checkBoxEditor: TableCellEditor,
  private val kitsState: MLCompletionSettingsLanguageKitsState
) : AbstractCellEditor(), TableCellEditor {

  /**
   * The value always comes from the checkbox editor, even while a download link is shown.
   */
  override fun getCellEditorValue(): Any? {
    return checkBoxEditor.cellEditorValue
  }

  override fun getTableCellEditorComponent(table: JTable, value: Any?, isSelected: Boolean, row: Int, column: Int): Component {
    // View and model row order can differ when the table is sorted or filtered, and the rows list
    // follows model order.
    val modelRowIndex = table.convertRowIndexToModel(row)
    val controller = rows[modelRowIndex]

    if (fullLineSupporter != null && controller is StandardLanguageRow) {
      val state = fullLineSupporter.getLocalKitState(controller.displayName)
      if (state == FullLineCompletionSettingsUI.LocalKitState.AVAILABLE_TO_DOWNLOAD) {
        return ActionLink(fullLineSupporter.getTableStatusText(controller.displayName)) {
          performDownload(controller)
        }.apply {
          horizontalAlignment = SwingConstants.CENTER
        }
      }
    }

    return checkBoxEditor.getTableCellEditorComponent(table, value, isSelected, row, column)
  }

  private fun performDownload(row: StandardLanguageRow) {
    val displayName = row.descriptor.displayName
    // The chosen language is sent together with the display names of every standard language row.
    // Editing is then cancelled, so the link click is not committed as a cell value.
    fullLineSupporter?.triggerDownload(
      displayName = displayName,
      allDisplayNames = rows.mapNotNull { (it as? StandardLanguageRow)?.displayName }
    )
    cancelCellEditing()
  }
}
