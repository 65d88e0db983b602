package com.intellij.llmInstaller

import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.internal.statistic.service.fus.collectors.CounterUsagesCollector

/** Usage events of the assistant's installation panel: its buttons and links clicked. */
object LlmInstallerStatistics : CounterUsagesCollector() {
  private val GROUP = EventLogGroup("llm.installer", 1)
  private val installPluginClicked = GROUP.registerEvent("install.plugin.clicked")
  private val restartClicked = GROUP.registerEvent("restart.clicked")
  private val howToEnableClicked = GROUP.registerEvent("how.to.enable.clicked")

  override fun getGroup(): EventLogGroup = GROUP

  fun logInstallPluginClicked() {
    installPluginClicked.log()
  }

  fun logRestartClicked() {
    restartClicked.log()
  }

  fun logHowToEnableClicked() {
    howToEnableClicked.log()
  }
}
