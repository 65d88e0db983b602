package com.intellij.ui.dsl.gridLayout

/** Host stand-in: gaps above and below a row, in unscaled pixels. */
data class UnscaledGapsY(val top: Int = 0, val bottom: Int = 0) {
  companion object {
    @JvmField
    val EMPTY = UnscaledGapsY()
  }
}
