package com.intellij.ml.inline.completion.impl.configuration

import com.intellij.ui.table.JBTable

/** Makes each check-box column as wide as its header. */
internal fun JBTable.fitFeatureColumnsWidthToHeader() {
  val metrics = getFontMetrics(font)
  for (column in columnModel.columns.toList()) {
    if (column.modelIndex == MatrixColumn.LANGUAGE.index) continue
    val width = metrics.stringWidth(column.headerValue?.toString().orEmpty()) + 24
    column.preferredWidth = width
    column.maxWidth = width * 2
  }
}

/** Makes the language column as wide as its longest name. */
internal fun JBTable.fitLanguageColumnWidthToContent() {
  val metrics = getFontMetrics(font)
  val column = columnModel.columns.toList().firstOrNull { it.modelIndex == MatrixColumn.LANGUAGE.index } ?: return
  val widest = (0 until rowCount).maxOfOrNull { metrics.stringWidth(model.getValueAt(it, MatrixColumn.LANGUAGE.index)?.toString().orEmpty()) } ?: 0
  column.preferredWidth = maxOf(widest, metrics.stringWidth(column.headerValue?.toString().orEmpty())) + 16
}
