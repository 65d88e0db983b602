/*
 * Turns a pprof-style profile into per-file, per-line hit data, with one file-keyed map per sample
 * type. For each sample with a positive value, the stack is flattened into frames. Each frame's
 * file line gets the sample value once per sample, while function totals and callee hits grow on
 * every frame occurrence. A second pass turns the collected LineData into LineInfo entries: each
 * line's share of its function's total within that file, plus its callees. These go into
 * LinesGroup with the profile-wide total and the metric's name and unit.
 */
package com.intellij.go.performance.profiler.lineHints

import com.intellij.go.performance.profiler.parser.Profile
import com.intellij.go.performance.profiler.parser.getSampleName
import com.intellij.go.performance.profiler.pprof.PprofValueMetric

object GoPprofLineDataExtractor {
    /**
     * Accumulator for one file line; parentFunction is fixed by the first frame that reaches the
     * line, and childInfo keeps the last FrameRef seen for each callee key.
     */
    private class LineData(val parentFunction: String) {
        var hits: Long = 0
        val childHits: MutableMap<String, Long> = mutableMapOf()
        val childInfo: MutableMap<String, FrameRef> = mutableMapOf()
    }

    private data class FrameRef(
        val functionName: String,
        val fileName: String,
        val lineNumber: Int,
        val functionStartLine: Int,
    )

    /**
     * Entry i of the returned list belongs to profile.sampleType[i]; each metric repeats the full
     * walk over samples.
     */
    fun extract(profile: Profile): List<Map<String, LinesGroup>> =
        profile.sampleType.indices.map { extractForMetric(profile, it) }

    private fun extractForMetric(profile: Profile, metricIndex: Int): Map<String, LinesGroup> {
        val fileData = mutableMapOf<String, MutableMap<Int, LineData>>()
        val fileTotalHits = mutableMapOf<String, Long>()
        val functionHits: MutableMap<String, MutableMap<String, Long>> = mutableMapOf()
        var globalTotalHits = 0L

        for (sample in profile.sample) {
            val rawValue = sample.value[metricIndex].toLong()
            // Zero and negative values are skipped entirely, so they add to no total and no callee
            // edge.
            if (rawValue <= 0) continue
            globalTotalHits += rawValue

            // Locations and their lines are walked from last to first, so that
            // consecutive entries represent caller→callee relationships.
            val frames = sample.location.asReversed().flatMap { location ->
                location.line.asReversed().mapNotNull { line ->
                    val fn = line.function ?: return@mapNotNull null
                    FrameRef(fn.name, fn.filename, line.line.toInt(), fn.startLine.toInt())
                }
            }

            // Recursion can put one file line in a stack several times; this set makes line and
            // file totals count each sample once, e.g. a line appearing 3 times in a sample of
            // value 10 gains 10 hits, not 30.
            val seenFileLines = mutableSetOf<Pair<String, Int>>()

            for (i in frames.indices) {
                val frame = frames[i]
                val fileName = frame.fileName
                if (fileName.isEmpty()) continue
                val lineNumber = frame.lineNumber - 1 // convert to a 0-based line index
                // Frames whose line number is 0 or less are dropped.
                if (lineNumber < 0) continue

                val fileLineKey = fileName to lineNumber
                val lineMap = fileData.getOrPut(fileName) { mutableMapOf() }
                val lineData = lineMap.getOrPut(lineNumber) { LineData(frame.functionName) }

                if (seenFileLines.add(fileLineKey)) {
                    lineData.hits += rawValue
                    fileTotalHits[fileName] = (fileTotalHits[fileName] ?: 0L) + rawValue
                }
                // Function totals are not deduplicated, so a recursive function adds the value
                // once per occurrence; this is the denominator for parentPercent.
                val fileFunctionHits = functionHits.getOrPut(fileName) { mutableMapOf() }
                fileFunctionHits[frame.functionName] = (fileFunctionHits[frame.functionName] ?: 0L) + rawValue

                // If there's a next frame in the call stack, it's called from this line
                if (i + 1 < frames.size) {
                    val callee = frames[i + 1]
                    // Callees are keyed by file and function name, so calls from one line to the
                    // same function at different callee lines merge into one entry.
                    val calleeKey = "${callee.fileName}:${callee.functionName}"
                    lineData.childHits[calleeKey] = (lineData.childHits[calleeKey] ?: 0L) + rawValue
                    lineData.childInfo[calleeKey] = callee
                }
            }
        }

        val valueMetric = PprofValueMetric(profile.getSampleName(metricIndex), profile.sampleType[metricIndex].unit)
        val result = mutableMapOf<String, LinesGroup>()
        for ((fileName, lineMap) in fileData) {
            val fileHits = fileTotalHits[fileName] ?: continue
            if (fileHits == 0L) continue

            val fileFunctionHits = functionHits[fileName].orEmpty()
            val lines = mutableMapOf<Int, SingleLineGroup>()
            for ((lineNum, data) in lineMap.toSortedMap()) {
                // Example: a line with 30 hits in a function totalling 120 in this file gives
                // parentPercent 0.25; the fallback to the line's own hits would give 1.0.
                val funcTotal = fileFunctionHits[data.parentFunction] ?: data.hits
                val parentPercent = if (funcTotal > 0) data.hits.toFloat() / funcTotal else 0f

                val children = data.childInfo.map { (key, info) ->
                    GoCalleeWithHits(
                        info.functionName,
                        info.fileName,
                        data.childHits[key] ?: 0L,
                        info.functionStartLine
                    )
                }

                val lineInfo = LineInfo(data.hits, parentPercent, data.parentFunction, children)
                lines[lineNum] = SingleLineGroup(listOf(lineInfo))
            }

            if (lines.isNotEmpty()) {
                // Each group carries globalTotalHits, the sum over every counted sample, rather
                // than this file's own total.
                result[fileName] = LinesGroup(lines, globalTotalHits, valueMetric)
            }
        }
        return result
    }
}
