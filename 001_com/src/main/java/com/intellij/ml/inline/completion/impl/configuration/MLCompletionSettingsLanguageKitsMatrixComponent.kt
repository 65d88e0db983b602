/*
 * Builds a scrollable settings table with one row per language kit plus a catch-all row last, and
 * a language column beside one checkbox column per completion feature. The table model, the shared
 * renderer and the editors all read the same row list. Each feature column gets a centered header,
 * the shared renderer and a one-click checkbox editor, except the local column, which has its own
 * editor bound to the kits state. Columns are then hidden by mode and available feature UIs, and
 * widths are fitted to what remains.
 */
package com.intellij.ml.inline.completion.impl.configuration

import com.intellij.ml.inline.completion.impl.configuration.state.MLCompletionKitKind
import com.intellij.ml.inline.completion.impl.configuration.state.MLCompletionSettingsLanguageKitsState
import com.intellij.ml.inline.completion.impl.configuration.state.MLCompletionSettingsUniversalKitsState
import com.intellij.ml.inline.completion.impl.configuration.ui.CloudCompletionSettingsUI
import com.intellij.ml.inline.completion.impl.configuration.ui.FullLineCompletionSettingsUI
import com.intellij.ml.inline.completion.impl.configuration.ui.NextEditSettingsUI
import com.intellij.ui.components.JBScrollPane
import com.intellij.ui.table.JBTable
import javax.swing.DefaultCellEditor
import javax.swing.JCheckBox
import javax.swing.JLabel
import javax.swing.SwingUtilities
import javax.swing.table.TableCellRenderer

internal object MLCompletionSettingsLanguageKitsMatrixComponent {

  @JvmStatic
  fun buildLanguageKitsMatrixComponent(
    kitsState: MLCompletionSettingsLanguageKitsState,
    universalKitsState: MLCompletionSettingsUniversalKitsState,
    fullLineCompletionUI: FullLineCompletionSettingsUI?,
    cloudCompletionUI: CloudCompletionSettingsUI?,
    nextEditUI: NextEditSettingsUI?,
    mode: MLCompletionMode = MLCompletionStateFlowsHolderService.getInstance().effectiveMode.value,
  ): JBScrollPane {
    val rows = prepareRows(kitsState, universalKitsState)

    val model = MatrixTableModel(rows, fullLineCompletionUI)
    val table = JBTable(model).apply {
      visibleRowCount = 14
      setRowSelectionAllowed(false)
      setColumnSelectionAllowed(false)
      cellSelectionEnabled = false
      tableHeader.setReorderingAllowed(false)
      isFocusable = false
    }

    val checkBox = JCheckBox().apply {
      horizontalAlignment = JCheckBox.CENTER
    }

    val checkBoxEditor = DefaultCellEditor(checkBox).apply {
      clickCountToStart = 1
    }

    // Auto stop editing on checkbox toggle and repaint
    checkBox.addActionListener {
      // Deferred so the checkbox's own action finishes before editing stops. Firing a data change
      // then redraws every row, not only the edited cell.
      SwingUtilities.invokeLater {
        table.cellEditor?.stopCellEditing()
        model.fireTableDataChanged()
      }
    }

    // The non-null assertion expects JBTable to supply a Boolean renderer; the custom renderer
    // wraps that default.
    val defaultBooleanRenderer = table.getDefaultRenderer(java.lang.Boolean::class.java)!!
    val customRenderer = MatrixCellRenderer(rows, defaultBooleanRenderer, fullLineCompletionUI)
    val localEditor = LocalKitCellEditor(rows, fullLineCompletionUI, checkBoxEditor, kitsState)

    MatrixColumn.entries.filterNot{it == MatrixColumn.LANGUAGE}.forEach { colEnum ->
      val col = table.columnModel.getColumn(colEnum.index)
      col.cellRenderer = customRenderer

      val defaultHeaderRenderer = table.tableHeader?.defaultRenderer
      if (defaultHeaderRenderer != null) {
        col.headerRenderer = TableCellRenderer { table, value, isSelected, hasFocus, row, column ->
          val component = defaultHeaderRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column)
          if (component is JLabel) {
            component.horizontalAlignment = JLabel.CENTER
          }
          component
        }
      }
      if (colEnum == MatrixColumn.LOCAL) {
        col.cellEditor = localEditor
      } else {
        col.cellEditor = checkBoxEditor
      }
    }

    // Columns are configured before this call because getColumn takes view positions, which match
    // the enum indexes only until columns are removed here.
    table.applyColumnVisibility(DefaultMatrixColumnVisibilityProvider(rows, fullLineCompletionUI, cloudCompletionUI, nextEditUI, mode))
    table.fitFeatureColumnsWidthToHeader()
    table.fitLanguageColumnWidthToContent()

    return JBScrollPane(table)
  }

  private fun prepareRows(
    langState: MLCompletionSettingsLanguageKitsState,
    universalState: MLCompletionSettingsUniversalKitsState
  ): List<RowController> {
    // Language rows are sorted first, and the catch-all row is appended after sorting so it always
    // sits at the bottom.
    val standardRows = langState.allLanguages
      .map { StandardLanguageRow(it, langState) }
      .sortedWith(MLCompletionSettingsLanguageKitsMatrixComponentPrepareRowsInlinedSortedByClosure())

    // The catch-all row stores only cloud and next-edit values, in the universal state. For every
    // other feature column it reads false and ignores writes.
    val allOthersRow = AllOthersRow(
      getter = { column ->
        column.toKitKind()?.let {
          kind ->
            if (kind == MLCompletionKitKind.CLOUD || kind == MLCompletionKitKind.NEXT_EDIT) {
              // hasKind is checked before propFor, so a kind absent from the universal state reads
              // as false.
              if (universalState.hasKind(kind)) universalState.propFor(kind).get() else false
            } else {
              false
            }
        } ?: false
      },
      setter = { column, value ->
        column.toKitKind()?.let {
            kind ->
          if (kind == MLCompletionKitKind.CLOUD || kind == MLCompletionKitKind.NEXT_EDIT) {
            if (universalState.hasKind(kind)) universalState.setUniversal(kind, value)
          }
        }
      },
      visibilityChecker = { column ->
        column.toKitKind()?.let {
          kind ->
          if (kind == MLCompletionKitKind.CLOUD || kind == MLCompletionKitKind.NEXT_EDIT) {
            universalState.hasKind(kind)
          } else {
            // For other kinds, and for columns with no kit kind, the check passes only for the
            // language column.
            column == MatrixColumn.LANGUAGE
          }
        } ?: (column == MatrixColumn.LANGUAGE)
      }
    )

    return standardRows + allOthersRow
  }

  private fun JBTable.applyColumnVisibility(visibilityProvider: MatrixColumnVisibilityProvider) {
    MatrixColumn.entries.filterNot{it == MatrixColumn.LANGUAGE}.forEach { colType ->
      if (!visibilityProvider.isVisible(colType))
        // The column is looked up by model index, because view positions shift as earlier columns
        // are removed.
        columnModel.columns.toList().find { it.modelIndex == colType.index }?.let { columnModel.removeColumn(it) }
    }
  }
}
