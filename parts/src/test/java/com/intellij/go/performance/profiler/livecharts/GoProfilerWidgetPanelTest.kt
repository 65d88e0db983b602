package com.intellij.go.performance.profiler.livecharts

import com.intellij.execution.process.BaseProcessHandler
import com.intellij.ui.charts.XYLineChart
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import java.awt.Container
import javax.swing.SwingUtilities

class GoProfilerWidgetPanelTest {
  private class Handler(process: Process) : BaseProcessHandler<Process>(process, "sh", null) {
    override fun destroyProcessImpl() {
      process.destroy()
      process.waitFor()
      notifyProcessTerminated(0)
    }

    override fun detachProcessImpl() = notifyProcessDetached()

    override fun detachIsDefault() = false
  }

  private fun liveChart(root: Container): GoProfilerWidgetLiveChart =
    root.components.firstNotNullOf { it as? GoProfilerWidgetLiveChart ?: (it as? Container)?.let { c -> runCatching { liveChart(c) }.getOrNull() } }

  @Suppress("UNCHECKED_CAST")
  private fun <Y : Number> chart(liveChart: GoProfilerWidgetLiveChart, name: String): XYLineChart<Long, Y> =
    GoProfilerWidgetLiveChart::class.java.getDeclaredField(name).apply { isAccessible = true }.get(liveChart) as XYLineChart<Long, Y>

  private fun waitFor(what: String, condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 30_000
    while (!condition() && System.currentTimeMillis() < deadline) Thread.sleep(100)
    assertTrue(condition(), what)
  }

  @Test
  fun `the live chart follows a running process's CPU and memory until it ends`() {
    val scope = CoroutineScope(SupervisorJob())
    val handler = Handler(ProcessBuilder("sh", "-c", "while :; do :; done").start())
    try {
      lateinit var panel: GoProfilerWidgetPanel
      SwingUtilities.invokeAndWait { panel = GoProfilerWidgetPanel(scope) }
      assertTrue(panel.setTargetProcess(handler))
      val liveChart = liveChart(panel)
      val cpu = chart<Double>(liveChart, "cpu")
      val memory = chart<Long>(liveChart, "mem")
      waitFor("two CPU samples") { cpu.datasets.single().data.count() >= 2 }
      assertEquals(GoLiveChartState.NotEmpty, liveChart.flow.value)
      assertTrue(cpu.datasets.single().data.last().y > 50.0, "a busy loop keeps a CPU busy: ${cpu.datasets.single().data}")
      assertTrue(memory.getDataset("Used").data.any(), "memory is sampled with the CPU")

      handler.destroyProcess()
      waitFor("the chart is disabled once the process ends") { !liveChart.isEnabled }
    }
    finally {
      handler.destroyProcess()
      scope.cancel()
    }
  }

  @Test
  fun `a process that cannot be found leaves the chart empty with the reason`() {
    val scope = CoroutineScope(SupervisorJob())
    val process = ProcessBuilder("true").start().also { it.waitFor() }
    try {
      lateinit var panel: GoProfilerWidgetPanel
      SwingUtilities.invokeAndWait { panel = GoProfilerWidgetPanel(scope) }
      assertTrue(panel.setTargetProcess(Handler(process)))
      val liveChart = liveChart(panel)
      waitFor("the monitor gives up") { liveChart.flow.value == GoLiveChartState.Empty.CannotConnectToProcessError }
      SwingUtilities.invokeAndWait {}
      assertFalse(liveChart.isVisible)
    }
    finally {
      scope.cancel()
    }
  }
}
