/*
 * Holds a parsed profile with per-metric maps of line groups, and finds the group for a given file
 * through the pprof file mapper.
 */
package com.intellij.go.performance.profiler.lineHints

import com.intellij.go.performance.profiler.parser.Profile
import com.intellij.openapi.vfs.VirtualFile

class GoLineHintsData(val profile: Profile, private val lineData: List<Map<String, LinesGroup>>, private val fileMapper: GoPprofFileMapper) {
  fun getLinesGroupForFile(vFile: VirtualFile, metricIndex: Int): LinesGroup? {
    // An out-of-range metric index gives null instead of throwing.
    val currentLineData = lineData.getOrNull(metricIndex) ?: return null
    return fileMapper.getLinesGroup(vFile, currentLineData)
  }
}
