package com.intellij.go.performance.profiler.viewer.graph

import com.intellij.diagram.DiagramVfsResolver
import com.intellij.openapi.project.Project

/**
 * Stub VFS resolver for the pprof diagram provider.
 * Reports the function name as qualified name and never resolves elements back.
 */
internal object PprofGraphVfsResolver : DiagramVfsResolver<ProfileFunction> {
  override fun getQualifiedName(element: ProfileFunction?): String? = element?.name
  /**
   * Always returns null, so a qualified name never maps back to an element.
   */
  override fun resolveElementByFQN(fqn: String, project: Project): ProfileFunction? = null
}
