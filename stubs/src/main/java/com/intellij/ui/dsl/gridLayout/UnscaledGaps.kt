package com.intellij.ui.dsl.gridLayout

/** Host stand-in: gaps around a cell, in unscaled pixels. */
data class UnscaledGaps(val top: Int = 0, val left: Int = 0, val bottom: Int = 0, val right: Int = 0) {
  constructor(all: Int) : this(all, all, all, all)

  companion object {
    @JvmField
    val EMPTY = UnscaledGaps()
  }
}
