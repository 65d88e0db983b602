/*
 * Shows a CPU chart stacked above a memory chart for one Go process and keeps hover positions
 * synced between them. The charts are fed from a process monitor, and state changes are published
 * through flow. setProcessId must come first, because start connects using processId. start makes
 * up to five connection attempts one second apart, then either throws or hands off to
 * runChartUpdater. The updater emits NotEmpty, then collects metrics about once a second and
 * applies them on the EDT. The volatile monitor field is shared: detachMonitor and
 * processTerminated null it, and the loop stops on its next pass.
 */
package com.intellij.go.performance.profiler.livecharts

import com.intellij.go.performance.GoPerformanceBundle
import com.intellij.openapi.application.EDT
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.diagnostic.thisLogger
import com.intellij.openapi.progress.checkCanceled
import com.intellij.ui.DarculaColors
import com.intellij.ui.JBColor
import com.intellij.ui.charts.XYLineChart
import com.intellij.ui.charts.to
import com.intellij.ui.components.panels.OpaquePanel
import com.intellij.util.concurrency.annotations.RequiresBackgroundThread
import com.intellij.util.ui.components.BorderLayoutPanel
import java.awt.Color
import javax.swing.BoxLayout
import kotlin.math.max
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext

/**
 * Live-updating Go profiler chart panel. It is responsible for polling the metrics information
 * from [GoProcessMonitor] and updating underlying charts
 */
class GoProfilerWidgetLiveChart : BorderLayoutPanel() {
  private val _flow = MutableStateFlow<GoLiveChartState>(GoLiveChartState.Initial)

  /**
   * Emits [com.intellij.go.performance.profiler.livecharts.GoLiveChartState] changes.
   */
  val flow: StateFlow<GoLiveChartState> get() = _flow

  /**
   * The window length (5 * 60 = 300) is handed to the chart builders and updateChartWindow as a
   * lambda.
   */
  private val seconds = 5 * 60
  /**
   * Stays -1 until setProcessId runs, and connect receives it through toInt().
   */
  private var processId = -1L

  /**
   * Volatile because start, detachMonitor and processTerminated write it, while the updater loop
   * reads it on each pass.
   */
  @Volatile
  private var goProcessMonitor: GoProcessMonitor? = null

  /**
   * Set by processTerminated. start checks it before each attempt and before reporting failure, so
   * a terminated process ends start quietly.
   */
  @Volatile
  private var terminated = false
  /**
   * Shared by both chart builders, so it holds the dot painters of both charts.
   */
  private val dotPainters = mutableListOf<GoValueDotPainter<*>>()
  private val cpu = GoChartsUi.buildCpuChart({ seconds }, GoPerformanceBundle.message("go.profiler.widget.cpu"), JBColor(Color(98, 150, 85), Color(98, 150, 85)), dotPainters)
  private val mem = GoChartsUi.buildMemoryChart({ seconds }, GoPerformanceBundle.message("go.profiler.widget.heap"), DarculaColors.BLUE, yStep = 512, dotPainters)

  init {
    isOpaque = false
    addToCenter(OpaquePanel().apply {
      layout = BoxLayout(this, BoxLayout.Y_AXIS)
      add(cpu.component)
      add(mem.component)
    })
    GoChartsUi.installCrossChartHoverSync(listOf(
      cpu,
      mem,
    ).map { it.component })
  }

  fun clear() {
    cpu.clear()
    mem.clear()
  }

  suspend fun start() {
    var lastException: Exception? = null
    // With 5 attempts, the 1 s delay also runs after the last failure, so failure is reported
    // about 5 s plus connect time after start.
    for (i in 1..PING_PROCESS_COUNT) {
      if (terminated) return
      enterEmptyState(GoLiveChartState.Empty.LookingForProcess(i, PING_PROCESS_COUNT, processId))
      val monitor = try {
        withContext(Dispatchers.IO) { GoProcessMonitor.connect(processId.toInt()) }
      }
      catch (e: CancellationException) {
        // don't break coroutine integration
        throw e
      }
      catch (e: Exception) {
        LOG.debug("Failed to connect to process $processId on attempt $i/$PING_PROCESS_COUNT", e)
        lastException = e
        null
      }

      if (monitor != null) {
        goProcessMonitor = monitor
        break
      }
      delay(PING_PROCESS_DELAY)
    }

    // Reached after a break with a monitor, or after all attempts fail. A failure throws with the
    // last connect exception as the cause.
    if (goProcessMonitor == null) {
      if (terminated) return
      enterEmptyState(GoLiveChartState.Empty.CannotConnectToProcessError)
      throw CannotConnectToProcessException(processId, PING_PROCESS_COUNT, lastException)
    }

    runChartUpdater()
  }

  /**
   * isEnabled is set on the EDT because the setEnabled override restyles Swing charts. The monitor
   * reference is then only dropped.
   */
  private suspend fun disableAndCloseMonitor() {
    withContext(Dispatchers.EDT) {
      isEnabled = false
    }
    goProcessMonitor = null
  }

  override fun setEnabled(enabled: Boolean) {
    super.setEnabled(enabled)
    GoChartsUi.applyEnabledState(listOf(cpu, mem), enabled)
  }

  /**
   * The loop ends in three ways: the monitor becomes null, collection throws
   * ProcessNotFoundException, or checkCanceled sees cancellation.
   */
  internal suspend fun runChartUpdater() {
    withContext(CoroutineName("Data for charts fetcher")) {
      exitEmptyState()

      while (true) {
        checkCanceled()

        val info: GoProcessInfo
        // Re-read on every pass so that detachMonitor or processTerminated stops the loop.
        val monitor = goProcessMonitor ?: break
        try {
          info = obtainInfo(monitor)
        }
        catch (e: ProcessNotFoundException) {
          thisLogger().info("Process terminated; stopping charts updater", e)
          withContext(Dispatchers.EDT, GoProfilerWidgetLiveChartRunChartUpdaterInfoClosure2x1(this@GoProfilerWidgetLiveChart))
          return@withContext
        }

        // Chart updates run on the EDT, and the 1 s delay runs outside it.
        withContext(Dispatchers.EDT + CoroutineName("Charts updater"), GoProfilerWidgetLiveChartRunChartUpdaterClosure2x1(this@GoProfilerWidgetLiveChart, info))

        delay(CHART_UPDATE_RATE)
      }
    }
  }

  @RequiresBackgroundThread
  private fun obtainInfo(monitor: GoProcessMonitor): GoProcessInfo {
    return monitor.collectMetrics()
  }

  internal fun updateChart(info: GoProcessInfo) {
    val currentTime = info.timestamp

    cpu.add(info.timestamp, info.cpuUsage)
    GoChartsUi.updateChartWindow(cpu, currentTime) { seconds }
    // If the timestamp equals xMin, say 100, xMax becomes 101, which keeps a non-empty x range.
    cpu.ranges.xMax = max(info.timestamp, cpu.ranges.xMin + 1L /* don't allow identical values for xMin and xMax */)

    mem.getDataset("Used").add(info.timestamp to info.residentMemoryMB)
    GoChartsUi.updateChartWindow(mem, currentTime) { seconds }
    // yMax only grows: samples of 120 then 80 leave it at 120. The first sample sets it directly.
    mem.ranges.yMax = if (mem.ranges.yMaxInitialized) max(info.residentMemoryMB, mem.ranges.yMax) else info.residentMemoryMB
    mem.ranges.xMax = max(info.timestamp, mem.ranges.xMin + 1L /* don't allow identical values for xMin and xMax */)
  }

  internal suspend fun enterEmptyState(state: GoLiveChartState.Empty) {
    _flow.emit(state)
  }

  private suspend fun exitEmptyState() {
    _flow.emit(GoLiveChartState.NotEmpty)
  }

  fun setProcessId(processId: Long) {
    this.processId = processId
  }

  fun detachMonitor() {
    goProcessMonitor = null
  }

  suspend fun processTerminated() {
    terminated = true
    disableAndCloseMonitor()
    // While the panel is visible, no ProcessTerminated state is emitted; the charts are only
    // disabled.
    if (isVisible) return
    enterEmptyState(GoLiveChartState.Empty.ProcessTerminated)
  }

  companion object {
    private const val PING_PROCESS_COUNT = 5
    private val PING_PROCESS_DELAY = 1000.toDuration(DurationUnit.MILLISECONDS)
    private val CHART_UPDATE_RATE = 1000.toDuration(DurationUnit.MILLISECONDS)
    private val LOG: Logger = logger<GoProfilerWidgetLiveChart>()
  }
}
