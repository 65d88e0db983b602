package com.intellij.ml.inline.completion.impl.diagnostic.ui.completions.components

import com.intellij.ml.diagnostics.ui.events.DiagnosticsFeatureEventCellRenderer
import com.intellij.ml.diagnostics.ui.events.EventLogItem
import com.intellij.ml.inline.completion.impl.diagnostic.ui.completions.MLCompletionLogItem
import com.intellij.ui.SimpleColoredComponent
import com.intellij.ui.SimpleTextAttributes
import java.time.Duration

/** Draws a completion session as "#id name STATE proposals, cache, time". */
internal object CompletionEventDetailsRenderer : DiagnosticsFeatureEventCellRenderer {
  override fun customize(component: SimpleColoredComponent, item: EventLogItem) {
    item as MLCompletionLogItem
    component.append("#${item.requestId} ${item.name ?: "?"} ", SimpleTextAttributes.REGULAR_BOLD_ATTRIBUTES)
    component.append(item.state.name)
    val details = buildList {
      item.results.pipelineProposals?.let { add("$it from the model") }
      item.results.resultProposals?.let { add("$it shown") }
      item.pluginCacheType?.let { add("from the ${it.name.lowercase()} cache") }
      if (item.startTime != null && item.endTime != null) add("${Duration.between(item.startTime, item.endTime).toMillis()}ms")
    }
    if (details.isNotEmpty()) component.append(" " + details.joinToString(), SimpleTextAttributes.GRAYED_ATTRIBUTES)
  }
}
