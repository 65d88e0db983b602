/*
 * Models what a live chart shows: nothing yet, an empty chart with a user-facing message, or data.
 * updateChartVisibility turns a state into chart visibility and empty-text updates.
 */
package com.intellij.go.performance.profiler.livecharts

import com.intellij.go.performance.GoPerformanceBundle
import javax.swing.JComponent

sealed interface GoLiveChartState {
  object Initial : GoLiveChartState

  sealed class Empty(val message: String) : GoLiveChartState {
    /**
     * The message is formatted once at construction, for example retry 2 of 5 for the given
     * process id.
     */
    data class LookingForProcess(val retry: Int, val retries: Int, val processId: Long) : Empty(
      GoPerformanceBundle.message("go.profiler.widget.lookingForProcess", retry, retries, processId)
    )

    data object ProcessTerminated : Empty(
      GoPerformanceBundle.message("go.profiler.widget.processTerminated")
    )

    data object CannotConnectToProcessError : Empty(
      GoPerformanceBundle.message("go.profiler.widget.cannotConnectToProcess")
    )
  }

  data object NotEmpty : GoLiveChartState

  companion object {
    fun updateChartVisibility(
      state: GoLiveChartState,
      chart: JComponent,
      emptyTextSetter: (String?) -> Unit,
    ) {
      // Initial changes nothing; Empty hides the chart and shows its message; NotEmpty shows the
      // chart and clears the text by passing null.
      when (state) {
        is Initial -> Unit
        is Empty -> {
          chart.isVisible = false
          emptyTextSetter(state.message)
        }
        is NotEmpty -> {
          chart.isVisible = true
          emptyTextSetter(null)
        }
      }
    }
  }
}
