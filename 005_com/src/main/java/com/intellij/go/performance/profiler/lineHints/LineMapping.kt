package com.intellij.go.performance.profiler.lineHints

/**
 * Bidirectional translation between line numbers in the file at the moment the profile was recorded
 * (the "original" coordinate system) and the current document line numbers.
 */
sealed interface LineMapping {
  /**
   * Returns null when the line has no counterpart in the other coordinate system.
   */
  fun originalToCurrent(originalLine: Int): MappedLine?
  fun currentToOriginal(currentLine: Int): MappedLine?
}
