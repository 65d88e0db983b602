/*
 * Result of mapping a line number, flagged when the line falls in a modified range.
 */
package com.intellij.go.performance.profiler.lineHints

data class MappedLine(val line: Int, val isModified: Boolean = false): Comparable<MappedLine> {
    /**
     * Orders by line only, so two values that differ only in isModified compare as 0 yet are not
     * equal.
     */
    override fun compareTo(other: MappedLine): Int {
        return this.line.compareTo(other.line)
    }
}
