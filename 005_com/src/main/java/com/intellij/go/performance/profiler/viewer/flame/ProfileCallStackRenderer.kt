/*
 * Supplies the text and side note shown for each flame-graph frame.
 */
package com.intellij.go.performance.profiler.viewer.flame

import com.intellij.go.performance.GoPerformanceBundle
import com.intellij.go.performance.profiler.pprof.GoCallStackElement
import com.intellij.go.performance.profiler.pprof.GoPprofGraph
import com.intellij.profiler.api.BaseCallStackElement
import com.intellij.profiler.ui.BaseCallStackElementRenderer

internal class ProfileCallStackRenderer : BaseCallStackElementRenderer() {
  override fun getText(node: BaseCallStackElement): String =
    GoPprofGraph.displayFunctionName(node.fullName())

  /**
   * Only inlined Go frames get the inlined note. Other Go frames and non-Go elements get no
   * comment.
   */
  override fun getCommentInfo(node: BaseCallStackElement): String? =
    if ((node as? GoCallStackElement)?.isInlined == true)
      GoPerformanceBundle.message("go.profiler.viewer.flame.graph.inlined")
    else
      null
}
