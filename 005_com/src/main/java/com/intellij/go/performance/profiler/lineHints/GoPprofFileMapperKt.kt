/*
 * Resolves each pprof path to a virtual file under a read action, skipping unresolved ones; a
 * later path resolving to the same file overwrites earlier.
 */
package com.intellij.go.performance.profiler.lineHints

import com.intellij.go.performance.profiler.pprof.GoPprofFileResolver
import com.intellij.openapi.application.readAction
import com.intellij.openapi.project.Project

suspend fun createPprofFileMapper(
  project: Project,
  pprofPaths: Set<String>
): GoPprofFileMapper {
  val vFileToPprof = buildMap {
    for (pprofPath in pprofPaths) {
      val vFile = readAction {
        GoPprofFileResolver.resolve(project, pprofPath)
      } ?: continue

      put(vFile.path, pprofPath)
    }
  }
  return GoPprofFileMapper(vFileToPprof)
}
