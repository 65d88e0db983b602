/*
 * Settings matrix row for all other languages, pinned to the bottom, which reads and writes its
 * cells through the injected getter and setter.
 */
package com.intellij.ml.inline.completion.impl.configuration

import com.intellij.ml.inline.completion.MLCompletionMessageBundle

class AllOthersRow(
  private val getter: (MatrixColumn) -> Boolean,
  private val setter: (MatrixColumn, Boolean) -> Unit,
  private val visibilityChecker: (MatrixColumn) -> Boolean = { true }
) : RowController {
  override val displayName: String = MLCompletionMessageBundle.message("ml.inline.settings.universal.completion.matrix.title")
  override val isAlwaysBottom: Boolean = true
  override fun isCellVisible(column: MatrixColumn): Boolean {
    // The language cell is always shown; every other column asks visibilityChecker, which shows
    // everything by default.
    if (column == MatrixColumn.LANGUAGE) return true
    return visibilityChecker(column)
  }

  override fun getValue(column: MatrixColumn): Boolean = getter(column)
  override fun setValue(column: MatrixColumn, value: Boolean) = setter(column, value)
}
