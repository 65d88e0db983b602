package com.intellij.ml.inline.completion.impl.diagnostic.ui.completions

import com.intellij.ml.diagnostics.ui.events.EventLogItem
import com.intellij.ml.inline.completion.impl.diagnostic.PluginCacheType
import java.time.Instant

/** One completion session in the diagnostics events list: who answered, how it ended, how many proposals it had. */
internal data class MLCompletionLogItem(
  val requestId: Long,
  val state: State,
  val name: String? = null,
  val pluginCacheType: PluginCacheType? = null,
  val results: Results = Results(),
  val startTime: Instant? = null,
  val endTime: Instant? = null,
) : EventLogItem {
  enum class State { IN_PROGRESS, SUCCEEDED, FAILED }

  /** Proposals the pipeline started with and ended with. */
  data class Results(val pipelineProposals: Int? = null, val resultProposals: Int? = null)
}
