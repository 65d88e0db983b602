/*
 * Wraps one Go stack frame for the profiler's call-stack API, naming it by function and opening
 * its source on request; equality and hashing use all four fields.
 */
package com.intellij.go.performance.profiler.pprof

import com.intellij.go.performance.profiler.viewer.common.navigateToGoSource
import com.intellij.openapi.project.Project
import com.intellij.profiler.api.BaseCallStackElement

internal class GoCallStackElement(
  val filename: String,
  val functionName: String,
  val startLine: Long,
  val isInlined: Boolean,
) : BaseCallStackElement() {
  override fun fullName(): String = functionName

  /**
   * Suspending; passes the stored file and start line to navigateToGoSource.
   */
  suspend fun navigate(project: Project, requestFocus: Boolean) {
    navigateToGoSource(project, filename, startLine, requestFocus)
  }

  /**
   * Two frames that differ only in isInlined are unequal, so an inlined and a non-inlined copy
   * stay separate.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is GoCallStackElement) return false
    return functionName == other.functionName &&
           filename == other.filename &&
           startLine == other.startLine &&
           isInlined == other.isInlined
  }

  override fun hashCode(): Int {
    var result = functionName.hashCode()
    result = 31 * result + filename.hashCode()
    result = 31 * result + startLine.hashCode()
    result = 31 * result + isInlined.hashCode()
    return result
  }
}
