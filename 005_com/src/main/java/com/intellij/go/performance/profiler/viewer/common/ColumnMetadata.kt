package com.intellij.go.performance.profiler.viewer.common

/**
 * Metadata for table columns including header alignment and tooltips.
 */
interface ColumnMetadata {
  /** The horizontal alignment for the column header (SwingConstants.LEFT, CENTER, RIGHT) */
  val alignment: Int?

  /** The tooltip text for the column header */
  val tooltip: String?
}
