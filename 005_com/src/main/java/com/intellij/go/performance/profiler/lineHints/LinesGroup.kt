/*
 * Holds per-line profiling results keyed by line number, together with the profile's total hits
 * and metric, and derives each line's status from them.
 */
package com.intellij.go.performance.profiler.lineHints

import com.intellij.profiler.api.ValueMetric

data class LinesGroup(val lines: Map<Int, SingleLineGroup>, val globalTotalHits: Long, val metric: ValueMetric) {
    fun getTotalHits(line: Int): Long? = this.lines[line]?.totalHits

    fun getSignificantLine(line: Int): LineInfo? = this.lines[line]?.significantLine

    /**
     * Flattens the callees of every grouped entry on that line; an unknown line gives an empty
     * list.
     */
    fun getChildrenCalls(line: Int): List<GoCalleeWithHits> = this.lines[line]?.lines?.flatMap { it.children } ?: emptyList()

    fun isHotLine(line: Int): Boolean {
        // True for both HOT and FIRE lines.
        return (getLineStatus(line) ?: return false) >= LineStatus.HOT
    }

    fun isFireLine(line: Int) = getLineStatus(line) == LineStatus.FIRE

    private fun getLineStatus(line: Int): LineStatus? {
        val signLine = this.getSignificantLine(line) ?: return null

        // The share is float division, so a zero global total gives NaN or infinity instead of
        // throwing; `!!` assumes any line with a significant line also has total hits.
        return getLineStatus(signLine.parentPercent, this.getTotalHits(line)!!.toFloat() / globalTotalHits)
    }
}
