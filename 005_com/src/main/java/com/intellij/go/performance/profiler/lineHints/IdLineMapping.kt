/*
 * Identity mapping: each line maps to the same number in both directions, never null.
 */
package com.intellij.go.performance.profiler.lineHints

object IdLineMapping : LineMapping {
    override fun originalToCurrent(originalLine: Int): MappedLine = MappedLine(line = originalLine)
    override fun currentToOriginal(currentLine: Int): MappedLine = MappedLine(line = currentLine)
}
