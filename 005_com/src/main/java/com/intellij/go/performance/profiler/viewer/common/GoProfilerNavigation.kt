/*
 * Opens a profiled Go file at a line. The pprof filename is resolved to a file inside a read
 * action, then the editor is opened on the EDT.
 */
package com.intellij.go.performance.profiler.viewer.common

import com.intellij.go.performance.profiler.pprof.GoPprofFileResolver
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.readAction
import com.intellij.openapi.fileEditor.OpenFileDescriptor
import com.intellij.openapi.project.Project

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun navigateToGoSource(project: Project, filename: String, startLine: Long, requestFocus: Boolean) {
  if (filename.isEmpty()) return
  // A name that cannot be resolved ends navigation silently.
  val file = readAction { GoPprofFileResolver.resolve(project, filename) } ?: return
  val line0 = (startLine - 1).toInt() // convert to 0-based line
  withContext(Dispatchers.EDT) {
    OpenFileDescriptor(project, file, line0, 0).navigate(requestFocus)
  }
}
