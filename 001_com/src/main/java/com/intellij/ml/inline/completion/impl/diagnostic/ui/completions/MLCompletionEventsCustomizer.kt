/*
 * Turns ML inline completion diagnostic events into entries of the diagnostics event log. Each
 * session gets one log item, created in progress. Each later event of that session replaces the
 * item with a copy that carries the client name, cache type, proposal counts, end time or a failed
 * or succeeded state. For items of this kind, createTab builds a tabbed details view tied to a
 * disposable, updateTab passes each event payload to that view, and cellRenderer supplies the
 * shared renderer.
 */
package com.intellij.ml.inline.completion.impl.diagnostic.ui.completions

import com.intellij.ml.diagnostics.FeatureDiagnosticEvent
import com.intellij.ml.diagnostics.SessionEvent
import com.intellij.ml.diagnostics.ui.events.DiagnosticsEventCustomizer
import com.intellij.ml.diagnostics.ui.events.DiagnosticsEventsWindowTab
import com.intellij.ml.diagnostics.ui.events.DiagnosticsFeatureEventCellRenderer
import com.intellij.ml.diagnostics.ui.events.EventLogItem
import com.intellij.ml.inline.completion.impl.diagnostic.AddCachedProposals
import com.intellij.ml.inline.completion.impl.diagnostic.ClientSelected
import com.intellij.ml.inline.completion.impl.diagnostic.CompletionInvoked
import com.intellij.ml.inline.completion.impl.diagnostic.FilterModelOutcome
import com.intellij.ml.inline.completion.impl.diagnostic.IncompatibleUxMode
import com.intellij.ml.inline.completion.impl.diagnostic.MLCompletionEvent
import com.intellij.ml.inline.completion.impl.diagnostic.PipelineStartsWith
import com.intellij.ml.inline.completion.impl.diagnostic.ResultProposals
import com.intellij.ml.inline.completion.impl.diagnostic.SilentCompletion
import com.intellij.ml.inline.completion.impl.diagnostic.SkipReason
import com.intellij.ml.inline.completion.impl.diagnostic.ui.completions.components.CompletionEventDetailsRenderer
import com.intellij.ml.inline.completion.impl.diagnostic.ui.completions.info.CompletionsWindowTabs
import com.intellij.openapi.Disposable
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.util.Disposer

internal class MLCompletionEventsCustomizer : DiagnosticsEventCustomizer {
  override fun isApplicable(event: FeatureDiagnosticEvent): Boolean = event is MLCompletionEvent

  override fun createItem(event: SessionEvent<*>): MLCompletionLogItem {
    // The start time is known only when the session opens with a CompletionInvoked payload.
    // Otherwise it stays null and is logged at debug level, and a later CompletionInvoked in
    // updateItem can still fill it in.
    val startTime = (event.payload as? CompletionInvoked)?.timestamp
    if (startTime == null) {
      LOG.debug("Initial session event is not \"invoked\": ${event.payload}")
    }

    return MLCompletionLogItem(event.requestId, MLCompletionLogItem.State.IN_PROGRESS, startTime = startTime)
  }

  override fun updateItem(item: EventLogItem, event: FeatureDiagnosticEvent): EventLogItem? {
    val mlCompletionDiagnosticEvent = event as? MLCompletionEvent
    // Items of any other type give null. A non-ML event gives a null payload, which reaches the
    // else branch and also gives null.
    val mlCompletionItem = item as? MLCompletionLogItem ?: return null
    return when (val payload = mlCompletionDiagnosticEvent?.payload) {
      is CompletionInvoked -> mlCompletionItem.copy(startTime = payload.timestamp)

      is ClientSelected -> mlCompletionItem.copy(name = payload.name)

      is AddCachedProposals -> mlCompletionItem.copy(pluginCacheType = payload.pluginCacheType)

      is PipelineStartsWith -> {
        mlCompletionItem.copy(results = mlCompletionItem.results.copy(
          pipelineProposals = payload.proposals.size
        ))
      }

      is ResultProposals -> {
        // An empty result list counts as a failure and clears endTime. For example, 3 proposals
        // give SUCCEEDED, resultProposals = 3 and endTime set to the payload timestamp.
        mlCompletionItem.copy(
          state = if (payload.proposals.isEmpty()) MLCompletionLogItem.State.FAILED else MLCompletionLogItem.State.SUCCEEDED,
          results = mlCompletionItem.results.copy(
            resultProposals = payload.proposals.size
          ),
          endTime = if (payload.proposals.isEmpty()) null else payload.timestamp
        )
      }

      is SilentCompletion, IncompatibleUxMode -> mlCompletionItem.copy(state = MLCompletionLogItem.State.FAILED)
      is SkipReason -> mlCompletionItem.copy(state = MLCompletionLogItem.State.FAILED)
      is FilterModelOutcome -> {
        // A passing filter outcome leaves the item unchanged, so null is returned.
        if (!payload.isPass) mlCompletionItem.copy(state = MLCompletionLogItem.State.FAILED)
        else null
      }

      else -> null
    }
  }

  override suspend fun createTab(item: EventLogItem, event: SessionEvent<*>, disposable: Disposable): DiagnosticsEventsWindowTab? {
    // Only completion log items get a tab.
    item as? MLCompletionLogItem ?: return null
    return CompletionsWindowTabs().also {
      // Registering ties the tab's disposal to the lifetime of the given disposable.
      Disposer.register(disposable, it)
    }
  }

  override suspend fun updateTab(updatedItem: EventLogItem?, event: SessionEvent<*>, tab: DiagnosticsEventsWindowTab) {
    val mlEvent = event as? MLCompletionEvent ?: return
    val completionTabs = tab as? CompletionsWindowTabs ?: return

    // The whole payload goes to the tab view, which decides how each kind is shown.
    completionTabs.update(mlEvent.payload)
  }

  override fun cellRenderer(item: EventLogItem): DiagnosticsFeatureEventCellRenderer? {
    item as? MLCompletionLogItem ?: return null

    return CompletionEventDetailsRenderer
  }
}

private val LOG = logger<MLCompletionEventsCustomizer>()
