/*
 * Builds a transparent Swing panel showing a live CPU and memory chart for one running process.
 * setTargetProcess reads the pid from the process handler and, when it is available, hooks a
 * one-shot termination listener, hands the pid to the chart and starts sampling; without a pid it
 * returns false. Chart states flow through a StateFlow collected on the EDT, which toggles the
 * chart and its empty text and stops once the process has terminated.
 */
package com.intellij.go.performance.profiler.livecharts

import com.intellij.execution.process.BaseProcessHandler
import com.intellij.execution.process.ProcessEvent
import com.intellij.execution.process.ProcessListener
import com.intellij.openapi.Disposable
import com.intellij.openapi.application.EDT
import com.intellij.openapi.util.Disposer
import com.intellij.platform.util.coroutines.childScope
import com.intellij.ui.components.JBPanelWithEmptyText
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.UIUtil
import com.intellij.util.ui.components.BorderLayoutPanel
import java.awt.BorderLayout
import java.awt.Dimension
import javax.swing.JComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class GoProfilerWidgetPanel(scope: CoroutineScope) : BorderLayoutPanel(), Disposable {
  private val cpuAndMemoryPanel = MyCpuAndMemoryPanel(scope)
  /**
   * Must follow cpuAndMemoryPanel, since createPanel adds it and properties initialize in order.
   */
  private val panel = createPanel()

  init {
    isOpaque = false
    minimumSize = Dimension(400, minimumSize.height)
    // Disposing this panel disposes the inner one, which cancels its worker scope.
    Disposer.register(this, cpuAndMemoryPanel)
    addToCenter(panel)
  }

  override fun dispose() {}

  fun setTargetProcess(handler: BaseProcessHandler<*>): Boolean {
    val processInfo = handler.process
    val processId = processInfo.getPidOrNull()

    if (processId != null) {
      handler.addProcessListener(
        object : ProcessListener {
          override fun processTerminated(event: ProcessEvent) {
            cpuAndMemoryPanel.processTerminated()
            // Listener callbacks may come off the EDT, so the refresh is posted there.
            UIUtil.invokeLaterIfNeeded {
              this@GoProfilerWidgetPanel.revalidate()
              this@GoProfilerWidgetPanel.repaint()
            }
            // Unregisters itself so termination is handled once.
            handler.removeProcessListener(this)
          }
        }
      )

      cpuAndMemoryPanel.setProcessId(processId)
      cpuAndMemoryPanel.processStarted()

      return true
    }

    return false
  }

  private fun createPanel(): BorderLayoutPanel {
    val panel = BorderLayoutPanel().apply {
      border = JBUI.Borders.empty(16, 13, 10, 13)
    }

    panel.addToCenter(cpuAndMemoryPanel)

    // Runs after the chart is added, so the chart's components turn non-opaque too.
    UIUtil.forEachComponentInHierarchy(panel) {
      if (it is JComponent) {
        it.isOpaque = false
      }
    }

    return panel
  }

  private inner class MyCpuAndMemoryPanel(scope: CoroutineScope) : JBPanelWithEmptyText(BorderLayout()), Disposable {
    private val worker = scope.childScope("CPU And Memory Worker")
    internal val liveChart: GoProfilerWidgetLiveChart = GoProfilerWidgetLiveChart()

    init {
      isOpaque = false
      border = JBUI.Borders.empty(0, 3)
      add(liveChart, BorderLayout.CENTER)
      // Collection starts at construction, before any pid is set.
      startLiveChartCollection(worker, liveChart.flow, liveChart)
    }

    fun setProcessId(processId: Long) {
      liveChart.setProcessId(processId)
    }

    fun processStarted() {
      worker.launch { liveChart.start() }
    }

    fun processTerminated() {
      worker.launch { liveChart.processTerminated() }
    }

    override fun dispose() {
      liveChart.detachMonitor()
      worker.cancel()
    }
  }
}

/**
 * pid() throws UnsupportedOperationException where a Process implementation lacks it; null then
 * makes setTargetProcess return false.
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
  val collectionScope = scope.childScope("LiveChartCollection")
  collectionScope.launch(Dispatchers.EDT) {
    flow.collectLatest { state ->
      GoLiveChartState.updateChartVisibility(state, liveChart) { text ->
        emptyText.clear()
        if (text != null) emptyText.appendLine(text)
      }
      // Termination is final: cancelling the own child scope ends collection without touching the
      // caller's scope.
      if (state == GoLiveChartState.Empty.ProcessTerminated) {
        collectionScope.cancel()
      }
    }
  }
}
