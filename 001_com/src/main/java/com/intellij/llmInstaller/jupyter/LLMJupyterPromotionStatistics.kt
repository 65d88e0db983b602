package com.intellij.llmInstaller.jupyter

import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.internal.statistic.service.fus.collectors.CounterUsagesCollector

/** Usage events of the AI Assistant promotion in the notebook menu. */
internal object LLMJupyterPromotionStatistics : CounterUsagesCollector() {
  private val GROUP = EventLogGroup("llm.jupyter.promotion", 1)
  private val firstShown = GROUP.registerEvent("first.shown")
  private val clicked = GROUP.registerEvent("clicked")
  private val expiredWithoutClick = GROUP.registerEvent("expired.without.click")
  private val aiaPluginInstalled = GROUP.registerEvent("aia.plugin.installed")

  override fun getGroup(): EventLogGroup = GROUP

  fun logFirstShown() = firstShown.log()

  fun logClicked() = clicked.log()

  fun logExpiredWithoutClick() = expiredWithoutClick.log()

  fun logAiaPluginInstalled() = aiaPluginInstalled.log()
}
