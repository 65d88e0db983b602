package com.intellij.go.performance.profiler.lineHints

/**
 * A bidirectional line mapping: one [OneDirectionMapping] for original -> current lines,
 * the other for the reverse direction.
 */
internal class BiDirectionalLineMapping(
  private val originalToCurrent: OneDirectionMapping,
  private val currentToOriginal: OneDirectionMapping,
) : LineMapping {
  override fun originalToCurrent(originalLine: Int): MappedLine? = originalToCurrent.map(originalLine)

  /**
   * Returns null when the current line has no original counterpart.
   */
  override fun currentToOriginal(currentLine: Int): MappedLine? = currentToOriginal.map(currentLine)
}
