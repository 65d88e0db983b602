/*
 * Builds a side-tabbed diagnostic view of one inline completion session, with one tab per pipeline
 * stage, and sends each incoming session message to the tab for its stage. The tabs are created as
 * fields, inserted in pipeline order in init, and registered as disposable children of this
 * object. update dispatches on the message type, and many types add nothing. After every message
 * the last enabled tab is selected.
 */
package com.intellij.ml.inline.completion.impl.diagnostic.ui.completions.info

import com.intellij.ml.diagnostics.ui.components.SideTabs
import com.intellij.ml.diagnostics.ui.events.DiagnosticsEventsWindowTab
import com.intellij.ml.inline.completion.impl.diagnostic.AddCachedProposals
import com.intellij.ml.inline.completion.impl.diagnostic.Analyzed
import com.intellij.ml.inline.completion.impl.diagnostic.AnalyzedFilteringCompleted
import com.intellij.ml.inline.completion.impl.diagnostic.CaretCustomLanguage
import com.intellij.ml.inline.completion.impl.diagnostic.ClientSelected
import com.intellij.ml.inline.completion.impl.diagnostic.CompletionInvoked
import com.intellij.ml.inline.completion.impl.diagnostic.ContextMessage
import com.intellij.ml.inline.completion.impl.diagnostic.FilterModelForced
import com.intellij.ml.inline.completion.impl.diagnostic.FilterModelOutcome
import com.intellij.ml.inline.completion.impl.diagnostic.FilteredAnalyzed
import com.intellij.ml.inline.completion.impl.diagnostic.FilteredRaw
import com.intellij.ml.inline.completion.impl.diagnostic.Grouped
import com.intellij.ml.inline.completion.impl.diagnostic.IncompatibleUxMode
import com.intellij.ml.inline.completion.impl.diagnostic.InlineCompletionFinished
import com.intellij.ml.inline.completion.impl.diagnostic.IsComment
import com.intellij.ml.inline.completion.impl.diagnostic.JsonSchemaLength
import com.intellij.ml.inline.completion.impl.diagnostic.MapperAnalyzed
import com.intellij.ml.inline.completion.impl.diagnostic.MapperRaw
import com.intellij.ml.inline.completion.impl.diagnostic.MappingsAnalyzed
import com.intellij.ml.inline.completion.impl.diagnostic.MappingsRaw
import com.intellij.ml.inline.completion.impl.diagnostic.ModelInferred
import com.intellij.ml.inline.completion.impl.diagnostic.MultilineApplicability
import com.intellij.ml.inline.completion.impl.diagnostic.PipelineStartsWith
import com.intellij.ml.inline.completion.impl.diagnostic.ProposalForFilterModel
import com.intellij.ml.inline.completion.impl.diagnostic.RawFilteringCompleted
import com.intellij.ml.inline.completion.impl.diagnostic.ResultProposals
import com.intellij.ml.inline.completion.impl.diagnostic.SessionMessagePayload
import com.intellij.ml.inline.completion.impl.diagnostic.SilentCompletion
import com.intellij.ml.inline.completion.impl.diagnostic.SkipReason
import com.intellij.ml.inline.completion.impl.diagnostic.TriggerModelOutcome
import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import com.intellij.util.concurrency.annotations.RequiresBackgroundThread
import javax.swing.JComponent
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Disposing this object also disposes every tab, because insertAndRegister registers each one as a
 * child with Disposer.
 */
internal class CompletionsWindowTabs : DiagnosticsEventsWindowTab, Disposable.Default {
  /**
   * Holds all tabs; getComponent hands out its component as the window content.
   */
  private val tabsPanel = SideTabs()
  /**
   * Each tab also receives this object as its disposable, separately from the Disposer
   * registration done in init.
   */
  private val triggerModelProcessing = MLCompletionProposalsList("Local trigger model", disposable = this)
  private val composedContext = MLCompletionContextPanel("Model context", disposable = this)
  private val modelInference = MLCompletionProposalsList("Model inference", disposable = this)
  private val rawMappingStep = MLCompletionMappersPanel("Transform raw proposals", disposable = this)
  private val grouping = MLCompletionProposalsList("Group similar proposal", disposable = this)
  private val filteredRaw = MLCompletionProposalsList("Simple filters", disposable = this)
  private val analyzed = MLCompletionProposalsList("Advanced analysis", disposable = this)
  private val analyzedMappingStep = MLCompletionMappersPanel("Transform analyzed proposals", disposable = this)
  private val filteredAnalyzed = MLCompletionProposalsList("Advanced filters", disposable = this)
  private val filterModelProcessing = MLCompletionProposalsList("Local filter model", disposable = this)
  private val resultProposals = MLCompletionProposalsList("Result", disposable = this)

  /**
   * Tabs are inserted in pipeline order: trigger model, context, inference, raw mapping, grouping,
   * simple filters, analysis, analyzed mapping, advanced filters, filter model and result.
   */
  init {
    insertAndRegister(tabsPanel, triggerModelProcessing)
    insertAndRegister(tabsPanel, composedContext)
    insertAndRegister(tabsPanel, modelInference)
    insertAndRegister(tabsPanel, rawMappingStep)
    insertAndRegister(tabsPanel, grouping)
    insertAndRegister(tabsPanel, filteredRaw)
    insertAndRegister(tabsPanel, analyzed)
    insertAndRegister(tabsPanel, analyzedMappingStep)
    insertAndRegister(tabsPanel, filteredAnalyzed)
    insertAndRegister(tabsPanel, filterModelProcessing)
    insertAndRegister(tabsPanel, resultProposals)
  }

  override fun getComponent(): JComponent = tabsPanel.component

  /**
   * Inserts the tab into the panel and makes it a Disposer child of this object, so it is disposed
   * together with this window tab.
   */
  private fun insertAndRegister(panel: SideTabs, tab: SideTabs.TabComponent) {
    panel.insert(tab)
    Disposer.register(this, tab)
  }

  /**
   * Called once per session message. Types handled with an empty block are accepted but change no
   * tab; the selection step at the end still runs for them.
   */
  @RequiresBackgroundThread
  suspend fun update(message: SessionMessagePayload) {
    when (message) {
      is CompletionInvoked, is ClientSelected -> {}
      is ContextMessage -> composedContext.addContext(message)
      is ModelInferred -> {
        // Only the step time is recorded here. The inference tab gets its proposals from
        // PipelineStartsWith and its multiline result from MultilineApplicability.
        modelInference.addWholeStepTime(message.duration)
      }
      is TriggerModelOutcome -> {
        // The trigger model tab gets both the step time and the full outcome message.
        triggerModelProcessing.addWholeStepTime(message.duration)
        triggerModelProcessing.addTriggerModelMessage(message)
      }
      is PipelineStartsWith -> modelInference.add(message.proposals, message.previewContext)
      is MappingsRaw -> {
        // The mapping panel receives the proposal lists from before and after all raw mappers.
        // Per-mapper details come separately through MapperRaw.
        rawMappingStep.afterTransformations(message.before, message.after)
        rawMappingStep.addWholeStepTime(message.duration)
      }
      is MapperRaw -> rawMappingStep.addMapper(message.mapperDiagnostics)
      is Grouped -> {
        // Grouping supplies both the groups and the step time in one message.
        grouping.addGroups(message.groups)
        grouping.addWholeStepTime(message.duration)
      }
      is FilteredRaw -> filteredRaw.addFiltered(message.items)
      is RawFilteringCompleted -> filteredRaw.addWholeStepTime(message.duration)
      is Analyzed -> {
        // Analysis results and their timing arrive together, unlike the simple filters, which
        // report items and completion separately.
        analyzed.addAnalyzed(message.proposals)
        // This duration is a plain number read as milliseconds, so 250 becomes a 250 ms Duration.
        // The other steps pass their duration on without conversion.
        analyzed.addWholeStepTime(message.duration.toDuration(DurationUnit.MILLISECONDS))
      }
      is MappingsAnalyzed -> {
        // Same flow as the raw mapping step, but for analyzed proposals; MapperAnalyzed feeds the
        // per-mapper details.
        analyzedMappingStep.afterTransformations(message.before, message.after)
        analyzedMappingStep.addWholeStepTime(message.duration)
      }
      is MapperAnalyzed -> analyzedMappingStep.addMapper(message.mapperDiagnostics)
      is FilteredAnalyzed -> filteredAnalyzed.addFiltered(message.items)
      is AnalyzedFilteringCompleted -> filteredAnalyzed.addWholeStepTime(message.duration)
      is ResultProposals -> {
        // An empty result list is dropped, so the result tab gains no entry for a session that
        // produced no proposals.
        if (message.proposals.isNotEmpty()) {
          resultProposals.add(message.proposals)
        }
      }
      is AddCachedProposals -> {}
      is FilterModelOutcome -> {
        // The filter model tab records the model response and then the step time from the same
        // message.
        filterModelProcessing.addFilterModelResponse(message)
        filterModelProcessing.addWholeStepTime(message.duration)
      }
      is CaretCustomLanguage, is SkipReason, is SilentCompletion, is ProposalForFilterModel, is IncompatibleUxMode -> {}
      is MultilineApplicability -> modelInference.addMultiLineResult(message.result)
      is IsComment, is JsonSchemaLength, is FilterModelForced, is InlineCompletionFinished -> {}
    }
    // Runs after every message, including ignored ones, so the selection is refreshed even when no
    // tab changed.
    tabsPanel.selectLastEnabled()
  }
}
