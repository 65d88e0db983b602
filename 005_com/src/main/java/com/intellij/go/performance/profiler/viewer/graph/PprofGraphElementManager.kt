/*
 * Accepts only ProfileFunction instances as diagram nodes and shows each function's name as both
 * its title and its tooltip. It never picks up an element from a data context.
 */
package com.intellij.go.performance.profiler.viewer.graph

import com.intellij.diagram.AbstractDiagramElementManager
import com.intellij.openapi.actionSystem.DataContext

object PprofGraphElementManager : AbstractDiagramElementManager<ProfileFunction>() {
  override fun findInDataContext(context: DataContext): ProfileFunction? = null
  override fun isAcceptableAsNode(element: Any?): Boolean = element is ProfileFunction

  override fun getElementTitle(element: ProfileFunction?): String? = element?.name

  override fun getNodeTooltip(element: ProfileFunction?): String? = element?.name
}
