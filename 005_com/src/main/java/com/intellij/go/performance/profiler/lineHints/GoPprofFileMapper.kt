/*
 * Finds a file's profile data by mapping its local path to the pprof path used as key.
 */
package com.intellij.go.performance.profiler.lineHints

import com.intellij.openapi.vfs.VirtualFile

class GoPprofFileMapper(private val vFileToPprof: Map<String, String>) {

  fun getLinesGroup(
    vFile: VirtualFile,
    lineDataByFile: Map<String, LinesGroup>,
  ): LinesGroup? {
    val pprofPath = vFileToPprof[vFile.path] ?: return null
    return lineDataByFile[pprofPath]
  }
}
