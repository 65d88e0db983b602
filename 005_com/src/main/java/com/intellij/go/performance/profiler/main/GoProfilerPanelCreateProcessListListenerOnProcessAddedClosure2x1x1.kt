package com.intellij.go.performance.profiler.main

import kotlinx.coroutines.CoroutineScope

// Adds the process to the panel's list and refreshes the empty-list flag.
internal class GoProfilerPanelCreateProcessListListenerOnProcessAddedClosure2x1x1(
  private val panel: GoProfilerPanel,
  private val process: GoLandProfilerProcess,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    panel.processListModel.add(process)
    // The flag is read after the add so it reflects the list including this process.
    panel.isProcessListEmptyProperty.set(panel.processListModel.isEmpty)
  }
}
