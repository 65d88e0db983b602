/*
 * Navigates from a profiled callee to its Go source, launching in the project's profiler coroutine
 * scope so the caller returns immediately.
 */
package com.intellij.go.performance.profiler.lineHints

import com.intellij.go.performance.profiler.main.goProfilerScope
import com.intellij.go.performance.profiler.viewer.common.navigateToGoSource
import com.intellij.openapi.project.Project
import kotlinx.coroutines.launch

object GoLineNavigation {
  fun navigate(child: GoCalleeWithHits, project: Project) {
    project.goProfilerScope().launch {
      navigateToGoSource(project, child.filePath, child.startLine.toLong(), true)
    }
  }
}
