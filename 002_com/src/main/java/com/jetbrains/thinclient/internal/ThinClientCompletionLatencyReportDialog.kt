package com.jetbrains.thinclient.internal

import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.DialogWrapper
import javax.swing.JComponent
import javax.swing.JLabel
import kotlin.time.Duration
import kotlin.time.DurationUnit

/** Shows the completion latencies measured on the thin client: how many, their average and the longest. */
class ThinClientCompletionLatencyReportDialog(project: Project) : DialogWrapper(project) {
  private val report: String = describe(project.service<ThinClientCompletionLatencyListenerService>().measuredLatencies)

  init {
    title = "Completion latency"
    init()
  }

  override fun createCenterPanel(): JComponent = JLabel(report)

  companion object {
    fun describe(latencies: List<Duration>): String {
      if (latencies.isEmpty()) return "no completion measured"
      val millis = latencies.map { it.toDouble(DurationUnit.MILLISECONDS) }
      return "%d completions, average %.1f ms, longest %.1f ms".format(millis.size, millis.average(), millis.max())
    }
  }
}
