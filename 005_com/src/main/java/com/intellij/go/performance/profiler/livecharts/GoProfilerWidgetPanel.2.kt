package com.intellij.go.performance.profiler.livecharts

import com.intellij.openapi.application.EDT
import com.intellij.platform.util.coroutines.childScope
import com.intellij.ui.components.JBPanelWithEmptyText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Process.pid() throws UnsupportedOperationException on implementations that cannot report a pid;
 * callers get null instead.
 */
fun Process.getPidOrNull(): Long? = try {
  pid()
}
catch (_: UnsupportedOperationException) {
  null
}

internal fun JBPanelWithEmptyText.startLiveChartCollection(
  scope: CoroutineScope,
  flow: StateFlow<GoLiveChartState>,
  liveChart: GoProfilerWidgetLiveChart,
) {
  // A child scope lets collection stop itself without cancelling the caller's scope.
  val collectionScope = scope.childScope("LiveChartCollection")
  collectionScope.launch(Dispatchers.EDT) {
    flow.collectLatest { state ->
      GoLiveChartState.updateChartVisibility(state, liveChart) { text ->
        emptyText.clear()
        if (text != null) emptyText.appendLine(text)
      }
      // ProcessTerminated is final, so collection ends here and the panel keeps its last empty
      // text.
      if (state == GoLiveChartState.Empty.ProcessTerminated) {
        collectionScope.cancel()
      }
    }
  }
}
