package com.intellij.go.linter.form

import com.intellij.go.linter.model.GoLinter
import com.intellij.openapi.project.Project
import com.intellij.ui.table.JBTable
import javax.swing.table.AbstractTableModel

/**
 * Linters (or formatters) as the binary lists them, each with a check box; the checked names are what the settings
 * keep. Checked names are kept by name, so they can be set before the rows arrive.
 */
class LinterTable(project: Project) : JBTable() {
  private val linters = mutableListOf<GoLinter>()
  private val enabled = mutableSetOf<String>()

  private val tableModel = object : AbstractTableModel() {
    override fun getRowCount(): Int = linters.size

    override fun getColumnCount(): Int = 3

    override fun getColumnName(column: Int): String = when (column) {
      0 -> ""
      1 -> "Name"
      else -> "Description"
    }

    override fun getColumnClass(columnIndex: Int): Class<*> = if (columnIndex == 0) java.lang.Boolean::class.java else String::class.java

    override fun isCellEditable(rowIndex: Int, columnIndex: Int): Boolean = columnIndex == 0 && this@LinterTable.isEnabled

    override fun getValueAt(rowIndex: Int, columnIndex: Int): Any {
      val linter = linters[rowIndex]
      return when (columnIndex) {
        0 -> linter.name in enabled
        1 -> linter.name
        else -> linter.description
      }
    }

    override fun setValueAt(aValue: Any?, rowIndex: Int, columnIndex: Int) {
      if (columnIndex != 0) return
      val name = linters[rowIndex].name
      if (aValue == true) enabled += name else enabled -= name
      fireTableCellUpdated(rowIndex, columnIndex)
    }
  }

  init {
    setModel(tableModel)
    columnModel.getColumn(0).maxWidth = 30
  }

  val allLinters: List<GoLinter> get() = linters.toList()

  fun addLinters(tools: Collection<GoLinter>) {
    linters += tools
  }

  fun clear() {
    linters.clear()
    enabled.clear()
  }

  fun enableAll(names: Collection<String>) {
    enabled += names
  }

  fun disableAll() {
    enabled.clear()
  }

  /** The names checked among the rows shown. */
  fun getEnabledLinters(): Set<String> = linters.map { it.name }.filter { it in enabled }.toSet()

  fun refresh() {
    tableModel.fireTableDataChanged()
  }
}
