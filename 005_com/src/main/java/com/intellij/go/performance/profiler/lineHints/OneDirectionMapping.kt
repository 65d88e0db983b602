/*
 * Maps old line numbers to new ones through two lists of ranges, checking unmodified ranges before
 * modified ones.
 */
package com.intellij.go.performance.profiler.lineHints

class OneDirectionMapping {
    private val unmodifiedRanges: MutableList<MappingRange> = mutableListOf()
    private val modifiedRanges: MutableList<MappingRange> = mutableListOf()

    fun map(line: Int): MappedLine? {
        val unmodifiedLine = findInRanges(this.unmodifiedRanges, line)
        if (unmodifiedLine != null) return MappedLine(unmodifiedLine, false)
        val modified = findInRanges(modifiedRanges, line)
        if (modified != null) return MappedLine(modified, true)

        return null
    }

    private fun findInRanges(ranges: List<MappingRange>, line: Int): Int? {
        // binarySearch needs each list sorted by oldStart with no overlaps, and addRange does not
        // sort, so callers must add ranges in increasing order.
        val idx = ranges.binarySearch {
            if (line < it.oldStart) 1
            else if (line >= it.oldStart + it.length) -1
            else 0
        }
        if (idx < 0) return null

        val range = ranges[idx]
        return range.newStart + line - range.oldStart
    }


    internal fun addRange(oldStart: Int, newStart: Int, length: Int, isModified: Boolean) {
        // Empty or negative ranges are dropped and can never match.
        if (length <= 0) return
        val to = if (isModified) this.modifiedRanges else this.unmodifiedRanges

        to.add(MappingRange(oldStart, newStart, length))
    }


}
