/*
 * One row of a settings matrix: a label, an optional pin to the bottom, and a boolean cell per
 * MatrixColumn that can be shown, read and written.
 */
package com.intellij.ml.inline.completion.impl.configuration

interface RowController {
  val displayName: String
  val isAlwaysBottom: Boolean
    get() = false

  fun isCellVisible(column: MatrixColumn): Boolean
  fun getValue(column: MatrixColumn): Boolean
  fun setValue(column: MatrixColumn, value: Boolean)
}
