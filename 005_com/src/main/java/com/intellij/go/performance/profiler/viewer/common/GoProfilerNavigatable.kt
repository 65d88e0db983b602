/*
 * Points at a Go source file and a 1-based line. Navigation is launched as a coroutine in the
 * project's profiler scope, so navigate returns before the editor opens.
 */
package com.intellij.go.performance.profiler.viewer.common

import com.intellij.go.performance.profiler.main.goProfilerScope
import com.intellij.openapi.project.Project
import com.intellij.pom.Navigatable

import kotlinx.coroutines.launch

class GoProfilerNavigatable(
  private val project: Project,
  private val filename: String,
  private val startLine: Int,
) : Navigatable {

  override fun navigate(requestFocus: Boolean) {
    project.goProfilerScope().launch {
      navigateToGoSource(project, filename, startLine.toLong(), requestFocus)
    }
  }

  /**
   * An empty filename disables navigation; navigateToGoSource would return early on it anyway.
   */
  override fun canNavigate(): Boolean {
    return filename.isNotEmpty()
  }

  override fun canNavigateToSource(): Boolean {
    return canNavigate()
  }
}
