package com.intellij.go.performance.profiler.main

import kotlinx.coroutines.CoroutineScope

// Removes the process from the panel's list and refreshes the empty-list flag.
internal class GoProfilerPanelCreateProcessListListenerOnProcessRemovedClosure2x1x1(
  private val panel: GoProfilerPanel,
  private val process: GoLandProfilerProcess,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    panel.processListModel.remove(process)
    // Recomputed after removal; removing an absent process leaves the list unchanged and the flag
    // still matches it.
    panel.isProcessListEmptyProperty.set(panel.processListModel.isEmpty)
  }
}
