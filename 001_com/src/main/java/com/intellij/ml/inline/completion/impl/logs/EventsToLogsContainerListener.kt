/*
 * Turns ML inline completion diagnostic events into statistics fields, grouped by phase, on each
 * event's logs container. onEvent is the entry point. It ignores events without a container,
 * queues asynchronous work that runs in a read action, and switches the container to full logging
 * when either random-pass check on the payload is true. toLogs maps each payload kind to a list of
 * event pairs, and updateLatestLogs pulls cloud provider details from the first proposal. The
 * private objects declare the fields for five phases, and CollectorExtension publishes those
 * groups through the session logs extension point.
 */
package com.intellij.ml.inline.completion.impl.logs

import com.intellij.codeInsight.inline.completion.logs.InlineCompletionLogsContainer.Phase
import com.intellij.codeInsight.inline.completion.logs.InlineCompletionSessionLogsEP
import com.intellij.codeInsight.inline.completion.logs.PhasedLogs
import com.intellij.internal.statistic.eventLog.events.EventField
import com.intellij.internal.statistic.eventLog.events.EventFields
import com.intellij.internal.statistic.eventLog.events.EventPair
import com.intellij.internal.statistic.eventLog.events.ObjectEventData
import com.intellij.internal.statistic.eventLog.events.ObjectListEventField
import com.intellij.ml.inline.completion.impl.AnalyzedMLCompletionProposal
import com.intellij.ml.inline.completion.impl.ControlModelState
import com.intellij.ml.inline.completion.impl.MLCompletionProposal
import com.intellij.ml.inline.completion.impl.MLCompletionProposalsDetails
import com.intellij.ml.inline.completion.impl.control.ControlModelBypassReason
import com.intellij.ml.inline.completion.impl.control.ControlModelPrediction
import com.intellij.ml.inline.completion.impl.control.ControlModelTag
import com.intellij.ml.inline.completion.impl.diagnostic.AddCachedProposals
import com.intellij.ml.inline.completion.impl.diagnostic.Analyzed
import com.intellij.ml.inline.completion.impl.diagnostic.AnalyzedFilteringCompleted
import com.intellij.ml.inline.completion.impl.diagnostic.CaretCustomLanguage
import com.intellij.ml.inline.completion.impl.diagnostic.ClientSelected
import com.intellij.ml.inline.completion.impl.diagnostic.CloudSkipReason
import com.intellij.ml.inline.completion.impl.diagnostic.CloudStopReason
import com.intellij.ml.inline.completion.impl.diagnostic.CloudTruncateReason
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
import com.intellij.ml.inline.completion.impl.diagnostic.MLCompletionEvent
import com.intellij.ml.inline.completion.impl.diagnostic.MLCompletionEventListener
import com.intellij.ml.inline.completion.impl.diagnostic.MapperAnalyzed
import com.intellij.ml.inline.completion.impl.diagnostic.MapperRaw
import com.intellij.ml.inline.completion.impl.diagnostic.MappingsAnalyzed
import com.intellij.ml.inline.completion.impl.diagnostic.MappingsRaw
import com.intellij.ml.inline.completion.impl.diagnostic.ModelInferred
import com.intellij.ml.inline.completion.impl.diagnostic.MultilineApplicability
import com.intellij.ml.inline.completion.impl.diagnostic.PipelineStartsWith
import com.intellij.ml.inline.completion.impl.diagnostic.PluginCacheType
import com.intellij.ml.inline.completion.impl.diagnostic.ProposalForFilterModel
import com.intellij.ml.inline.completion.impl.diagnostic.RawFilteringCompleted
import com.intellij.ml.inline.completion.impl.diagnostic.ResultProposals
import com.intellij.ml.inline.completion.impl.diagnostic.SessionMessagePayload
import com.intellij.ml.inline.completion.impl.diagnostic.SilentCompletion
import com.intellij.ml.inline.completion.impl.diagnostic.SkipReason
import com.intellij.ml.inline.completion.impl.diagnostic.TriggerModelOutcome
import com.intellij.ml.inline.completion.impl.inline.MultiLineApplicabilityResult
import com.intellij.ml.inline.completion.impl.kit.SkipLocationReason
import com.intellij.ml.inline.completion.impl.logs.validation.InspectionValidationRule
import com.intellij.ml.inline.completion.impl.postprocessing.analyzer.CorrectnessAnalysisState
import com.intellij.ml.inline.completion.impl.postprocessing.filter.ProposalFilter
import com.intellij.ml.inline.completion.impl.relevance.RelevanceModelResponse.Decision
import com.intellij.openapi.application.readAction

/**
 * Listener that turns each MLCompletionEvent it receives into log data on the event's own
 * container; it holds no fields, so one instance can serve any number of sessions.
 */
class EventsToLogsContainerListener : MLCompletionEventListener {
  /**
   * The work is split in two: field work is handed to the container's asynchronous queue, while
   * the choice to force full logs is made synchronously before returning.
   */
  override fun onEvent(event: MLCompletionEvent) {
    // An event with no logs container is dropped here, so nothing is queued and full logging is
    // never forced for it.
    val container = event.logsContainer ?: return

    container.addAsync {
      // The block given to addAsync does its work inside readAction, and it is built from this
      // listener and the event.
      readAction(EventsToLogsContainerListenerOnEventClosure1x1(this@EventsToLogsContainerListener, event))
    }

    val payload = event.payload
    // Both checks are lazy and joined with ||, so the trigger-model check runs only when the
    // filter-model check is false, and neither runs more than once.
    val isFilterModelRandomPass by lazy(EventsToLogsContainerListenerOnEventIsFilterModelRandomPassClosure2(payload))
    val isTriggerModelRandomPass by lazy(EventsToLogsContainerListenerOnEventIsTriggerModelRandomPassClosure2(payload))

    if (isFilterModelRandomPass || isTriggerModelRandomPass) {
      // Either random pass switches the container to full logs, after the async work has already
      // been queued.
      container.forceFullLogs()
    }
  }

  /**
   * Converts a session payload into the log event pairs of the matching phase.
   */
  internal fun SessionMessagePayload.toLogs(): List<EventPair<*>> = when (val payload = this) {
    is Analyzed -> {
      // Only proposals whose correctness state is Analyzed count as having a result; Unknown ones
      // are counted separately below, and a state that is neither adds to neither count.
      val analyzedWithResult = payload.proposals.map { it.correctnessState }.filterIsInstance<CorrectnessAnalysisState.Analyzed>()
      // Worked example: four proposals with states Unknown, Analyzed, Analyzed, Unknown, where one
      // Analyzed state has critical errors, give analyzed_as_unknown 2, analyzed_with_result 2 and
      // analyzed_with_critical_result 1; the critical check applies Unknown.hasCriticalErrors to
      // each analyzed state's errors.
      listOf(
        Postprocessing.ANALYZED_AS_UNKNOWN.with(payload.proposals.count { it.correctnessState is CorrectnessAnalysisState.Unknown }),
        Postprocessing.ANALYZED_WITH_RESULT.with(analyzedWithResult.size),
        Postprocessing.ANALYZED_WITH_CRITICAL_RESULT.with(analyzedWithResult.count { CorrectnessAnalysisState.Unknown.hasCriticalErrors(it.errors()) }),
        Postprocessing.ANALYZE_TIME.with(payload.duration)
      )
    }

    is AnalyzedFilteringCompleted -> listOf(
      Postprocessing.AFTER_ANALYZED_FILTERS.with(payload.proposals.size),
      Postprocessing.FILTER_ANALYZE_TIME.with(payload.duration.inWholeMilliseconds)
    )

    is CompletionInvoked -> listOfNotNull(
      payload.experimentGroup?.let { ApiStartingLogs.EXPERIMENT_GROUP.with(it) },
    )

    is ContextMessage -> buildList {
      // The assembly time is always logged in whole milliseconds, even when every context item is
      // empty.
      add(ContextCollection.CONTEXT_ASSEMBLE_TIME.with(payload.timeToAssemble.inWholeMilliseconds))
      // The per-type breakdown is written only if at least one item has a positive token count;
      // with all items at zero, only the time and a total of 0 are logged.
      if (payload.items.any { it.tokenCount > 0 }) {
        // The five type names fix the order of the list, matching the documented (meta, file, fim,
        // rag, recent) layout. A type with no item gives 0, and if several items share a type only
        // the first is used. Example: items fileContext=120 and ragContext=40 give [0, 120, 0, 40,
        // 0].
        val sizes = listOf("metaInfo", "fileContext", "fimContent", "ragContext", "recentContext").map { contextType ->
          payload.items.firstOrNull { it.type == contextType }?.tokenCount ?: 0
        }
        add(ContextCollection.CONTEXT_SIZES.with(sizes))
      }
      // The total sums every item, including items whose type is not one of the five names, so
      // context_size can exceed the sum of context_sizes; the example above gives 160.
      add(ContextCollection.CONTEXT_SIZE.with(payload.items.sumOf { it.tokenCount }))
    }

    is FilterModelForced -> {
      // A forced filter model adds no fields of its own.
      emptyList()
    }

    is FilterModelOutcome -> buildList {
      // The score is added only when both the prediction and its score are present.
      payload.prediction?.let { prediction ->
        prediction.score?.let {
          add(ProviderFinishing.LOCAL_FILTER_MODEL_SCORE.with(it))
        }
      }
      // Maps the outcome to the logged decision: a used model gives PASS or SKIP from isPass, and
      // a bypassed one is classified by its reason.
      val responseToLog = when (payload) {
        is FilterModelOutcome.Bypassed -> when (payload.bypassReason) {
          // Reasons under which the model could not be loaded, run or applied give UNAVAILABLE.
          ControlModelBypassReason.LOADING,
          ControlModelBypassReason.FAILED_TO_LOAD,
          ControlModelBypassReason.UNAVAILABLE_FEATURES,
          ControlModelBypassReason.ERROR,
          ControlModelBypassReason.UNAVAILABLE_LANGUAGE,
            -> Decision.UNAVAILABLE

          // Reasons naming a disabled, silent or muted model give DISABLED.
          ControlModelBypassReason.DISABLED,
          ControlModelBypassReason.SILENT,
          ControlModelBypassReason.MUTED,
          ControlModelBypassReason.DISABLED_IN_UNIT_TESTS,
            -> Decision.DISABLED

          // Both random-pass reasons map to RANDOM_PASS.
          ControlModelBypassReason.RANDOM_PASS,
          ControlModelBypassReason.ONLY_TRIGGER_RANDOM_PASS,
            -> Decision.RANDOM_PASS

          // This when is an expression over an enum with no else branch, so adding a new
          // ControlModelBypassReason constant fails compilation until it is mapped here.
          ControlModelBypassReason.UNSUITABLE_EDITOR,
            -> Decision.UNAVAILABLE
        }
        is FilterModelOutcome.Used -> if (payload.isPass) Decision.PASS else Decision.SKIP
      }
      // The decision and the pass flag are logged separately; the pass flag below is read straight
      // from payload.isPass, independent of the mapping above, which uses isPass only for a Used
      // outcome.
      add(ProviderFinishing.LOCAL_FILTER_MODEL_DECISION.with(responseToLog))
      add(ProviderFinishing.LOCAL_FILTER_MODEL_PASS.with(payload.isPass))
      // Duration is recorded in whole milliseconds, dropping any fraction.
      add(ProviderFinishing.LOCAL_FILTER_MODEL_TIME.with(payload.duration.inWholeMilliseconds))
      // The applied threshold is logged whenever one is present, whatever the prediction type.
      payload.threshold?.let { threshold ->
        add(ProviderFinishing.LOCAL_FILTER_THRESHOLD.with(threshold.value))
        // An Explicit threshold also logs fromModel as the original value. For example, value 0.4
        // with fromModel 0.6 logs both, showing that the model's own threshold was overridden.
        if (threshold is FilterModelOutcome.Threshold.Explicit)
          add(ProviderFinishing.LOCAL_FILTER_THRESHOLD_ORIGINAL.with(threshold.fromModel))
      }

      // Version and tag are read only from an Inferred prediction; any other prediction type, or
      // null, adds neither.
      with(payload.prediction) {
        (this as? ControlModelPrediction.Inferred)?.modelParameters?.let { params ->
          params.version?.let {
            // The version is logged in its string form and checked against the "version" regexp
            // reference.
            add(ProviderFinishing.LOCAL_FILTER_VERSION.with(it.toString()))
          }
          params.tag?.let {
            add(ProviderFinishing.LOCAL_FILTER_TAG.with(it))
          }
        }
      }
      // The raw bypass reason is logged beside the coarser decision derived from it, so the exact
      // reason is kept.
      if (payload is FilterModelOutcome.Bypassed) {
        add(ProviderFinishing.LOCAL_FILTER_BYPASS_REASON.with(payload.bypassReason))
      }
    }

    is FilteredRaw -> listOfNotNull(Postprocessing.fillTriggeredFilters(Postprocessing.RAW_TRIGGERED_FILTERS, payload.failures))

    is FilteredAnalyzed -> listOfNotNull(Postprocessing.fillTriggeredFilters(Postprocessing.ANALYZED_TRIGGERED_FILTERS, payload.failures))

    is Grouped -> listOf(Postprocessing.GROUP_TIME.with(payload.duration.inWholeMilliseconds))

    is MapperRaw -> emptyList()

    is MappingsRaw -> listOf(Postprocessing.MAPPING_TIME.with(payload.duration.inWholeMilliseconds))

    is MapperAnalyzed -> emptyList()

    is MappingsAnalyzed -> emptyList()

    is ModelInferred -> listOf(
      ModelExecution.FULL_INFERENCE_TIME.with(payload.duration.inWholeMilliseconds),
      ModelExecution.GENERATION_ID.with(payload.generationId),
    )

    is PipelineStartsWith -> {
      // Line and length metrics describe only the first generated proposal; with no proposals,
      // only a count of 0 is logged and updateLatestLogs adds nothing.
      val firstProposal = payload.proposals.firstOrNull()
      // lines() splits on line breaks, so "a\nb" counts as 2 lines and an empty suggestion counts
      // as 1.
      listOfNotNull(
        ModelExecution.GENERATED_PROPOSALS.with(payload.proposals.size),
        firstProposal?.let { ModelExecution.FIRST_PROPOSAL_LINES.with(it.suggestion.lines().count()) },
        firstProposal?.let { ModelExecution.FIRST_PROPOSAL_LENGTH.with(it.suggestion.length) },
      ) + updateLatestLogs(payload.proposals)
    }

    is RawFilteringCompleted -> listOf(Postprocessing.AFTER_RAW_FILTERS.with(payload.proposals.size),
                                       Postprocessing.FILTER_RAW_TIME.with(payload.duration.inWholeMilliseconds)
    )

    is ResultProposals -> {
      // The explicit EventPair<*> type lets this list be joined with the pairs from
      // updateLatestLogs.
      listOf<EventPair<*>>(
        ProviderFinishing.RESULT_PROPOSALS.with(payload.proposals.size)
      ) + updateLatestLogs(payload.proposals)
    }

    // SilentCompletion and InlineCompletionFinished are matched as single objects rather than with
    // is, since they carry no data.
    SilentCompletion -> listOf(ProviderFinishing.SILENT_COMPLETION.with(true))

    is CaretCustomLanguage -> listOf(ProviderFinishing.CARET_LANGUAGE.with(payload.language))

    is IsComment -> listOf(ApiStartingLogs.IS_COMMENT.with(true))

    is SkipReason -> listOf(ApiStartingLogs.SKIP_REASON.with(payload.reason))

    is ProposalForFilterModel -> AnalyzedProposalLogs.getFor(payload.proposal, payload.document, payload.offset, payload.originalFile)

    // Finishing the session adds no fields here.
    InlineCompletionFinished -> emptyList()

    is ClientSelected -> buildList {
      // Only a missing client is recorded; a named client yields an empty list, so client_is_null
      // is never logged as false.
      if (payload.name == null) {
        add(ContextCollection.CLIENT_IS_NULL.with(true))
      }
    }

    is IncompatibleUxMode -> listOf(ProviderFinishing.INCOMPATIBLE_UX_MODE.with(true))

    is MultilineApplicability -> listOf(ContextCollection.MULTI_LINE_APPLICABLE.with(payload.result))

    is TriggerModelOutcome -> buildList {
      // The pass flag is logged for every trigger outcome, bypassed or used.
      add(ContextCollection.TRIGGER_PASS.with(payload.isPass))
      payload.prediction?.let { prediction ->
        if (prediction is ControlModelPrediction.Inferred) {
          // Unlike the filter-model branch, version, threshold, score, inference time and tag are
          // all gated on an Inferred prediction; an outcome without one logs only the pass flag
          // and, if bypassed, the reason.
          prediction.modelParameters.version?.let {
            add(ContextCollection.TRIGGER_VERSION.with(it.toString()))
          }
          payload.threshold?.let { threshold ->
            add(ContextCollection.TRIGGER_THRESHOLD.with(threshold.value))
            // As with the filter model, an Explicit threshold adds the model's original value
            // beside the applied one.
            if (threshold is TriggerModelOutcome.Threshold.Explicit)
              add(ContextCollection.TRIGGER_THRESHOLD_ORIGINAL.with(threshold.fromModel))
          }
          add(ContextCollection.TRIGGER_SCORE.with(prediction.score))
          // Inference time comes from the prediction itself, truncated to whole milliseconds.
          add(ContextCollection.TRIGGER_INFERENCE_TIME_MS.with(prediction.duration.inWholeMilliseconds))
          prediction.modelParameters.tag?.let { add(ContextCollection.TRIGGER_TAG.with(it)) }
        }
      }
      if (payload is TriggerModelOutcome.Bypassed) {
        add(ContextCollection.TRIGGER_BYPASS_REASON.with(payload.bypassReason))
      }
    }

    is JsonSchemaLength -> listOf(Postprocessing.JSON_SCHEMA_SIZE.with(payload.schemaLength))

    is AddCachedProposals -> buildList {
      // Everything in this branch, the cache type included, hangs on the first cached proposal; an
      // empty proposal list logs nothing, not even plugin_cache_type.
      payload.proposals.firstOrNull()?.let {
        // The cloud probability, prefix length, generation id and proposal id are each added only
        // when that detail is set on the first proposal.
        it.details[MLCompletionProposalsDetails.CLOUD_COMPLETION_PROBABILITY]?.let { prob ->
          add(ModelExecution.CLOUD_FILTER_MODEL_PROBABILITY.with(prob))
        }
        // The cache type is added unconditionally once a first proposal exists, in between the
        // optional details.
        add(Postprocessing.CACHE_TYPE.with(payload.pluginCacheType))
        it.details[MLCompletionProposalsDetails.CACHED_TRIMMED_PREFIX_LENGTH]?.let { prefixLength ->
          add(ProposalFeatures.CACHED_TRIMMED_PREFIX_LENGTH.with(prefixLength))
        }
        it.details[MLCompletionProposalsDetails.GENERATION_ID]?.let { genId ->
          add(ProposalFeatures.USED_GENERATION_ID.with(genId))
        }
        it.details[MLCompletionProposalsDetails.PROPOSAL_ID]?.let { proposalId ->
          add(ProposalFeatures.PROPOSAL_ID.with(proposalId))
        }
        // Cloud provider details from the same first proposal are appended last.
        addAll(updateLatestLogs(payload.proposals))
      }
    }
  }

  /**
   * Collects cloud provider details from the first proposal only, so later proposals never
   * contribute. Each detail missing from the map is dropped by listOfNotNull, and an empty
   * proposal list gives an empty result.
   */
  private fun updateLatestLogs(proposals: List<MLCompletionProposal>): List<EventPair<*>> {
    val proposal = proposals.firstOrNull() ?: return emptyList()
    // Stop reason and LLM family are stored behind a value read with get(); a null from get()
    // drops the field just as a missing key does.
    return listOfNotNull(
      proposal.details[MLCompletionProposalsDetails.CLOUD_SKIP_REASON]?.let { ProviderFinishing.CLOUD_SKIP_REASON.with(it) },
      proposal.details[MLCompletionProposalsDetails.CLOUD_TRUNCATE_REASON]?.let { ProviderFinishing.CLOUD_TRUNCATE_REASON.with(it) },
      proposal.details[MLCompletionProposalsDetails.CLOUD_STOP_REASON]?.get()?.let { ProviderFinishing.CLOUD_STOP_REASON.with(it) },
      proposal.details[MLCompletionProposalsDetails.CLOUD_LLM_FAMILY]?.get()?.let { ProviderFinishing.CLOUD_LLM_FAMILY.with(it) },
      proposal.details[MLCompletionProposalsDetails.CLOUD_FILTER_MODEL_STATE]?.let { ModelExecution.CLOUD_FILTER_MODEL_STATE.with(it) },
    )
  }

  /**
   * Fields for the inline API starting phase; register attaches each field to this phase group.
   */
  private object ApiStartingLogs : PhasedLogs(Phase.INLINE_API_STARTING) {
    /**
     * Logged only when the invocation payload carries an experiment group.
     */
    val EXPERIMENT_GROUP = register(EventFields.Int("experiment_group"))
    val SKIP_REASON: EventField<SkipLocationReason> =
      register(
        EventFields.Enum<SkipLocationReason>("skip_reason", "Reason why completion was started but then skipped")
      )
    val IS_COMMENT: EventField<Boolean> =
      register(
        EventFields.Boolean("is_comment", "Indicates if the completion was started in a comment")
      )
  }

  /**
   * Publishes the five phase groups through the session logs extension point; the groups are
   * private, so this list is how they are exposed outside the listener.
   */
  class CollectorExtension : InlineCompletionSessionLogsEP {
    override val logGroups: List<PhasedLogs> = listOf(
      ApiStartingLogs,
      ContextCollection,
      ModelExecution,
      Postprocessing,
      ProviderFinishing
    )
  }

  /**
   * Fields for the context collection phase, including the trigger model's results.
   */
  private object ContextCollection : PhasedLogs(Phase.CONTEXT_COLLECTION) {

    val CLIENT_IS_NULL = register(EventFields.Boolean("client_is_null", "Completion client is null"))
    val CONTEXT_ASSEMBLE_TIME = register(EventFields.Long("context_assemble_time", "Time to assemble the context"))
    val MULTI_LINE_APPLICABLE: EventField<MultiLineApplicabilityResult> =
      register(EventFields.Enum<MultiLineApplicabilityResult>("is_multiline_applicable", "Multi-line applicability for request"))
    /**
     * Filled by the ContextMessage branch, which always builds exactly five entries.
     */
    val CONTEXT_SIZES = register(EventFields.IntList("context_sizes",
                                                     "Token length for (meta, file, fim, rag, recent) contexts. Always contains 5 elements"))
    val CONTEXT_SIZE = register(EventFields.Int("context_size", "Token length all contexts"))
    val TRIGGER_SCORE = register(
      EventFields.Double("trigger_score", "Trigger model score for this request")
    )
    val TRIGGER_INFERENCE_TIME_MS = register(
      EventFields.Long("trigger_inference_time_ms", "Trigger model inference time in milliseconds")
    )
    val TRIGGER_PASS = register(
      EventFields.Boolean("trigger_pass", "Trigger model pass: True = pass, False = skip")
    )
    val TRIGGER_THRESHOLD = register(
      EventFields.Double("trigger_threshold", "Trigger model threshold")
    )
    val TRIGGER_THRESHOLD_ORIGINAL = register(
      EventFields.Double("trigger_threshold_original", "Original trigger model threshold (means the trigger_threshold has been overridden)")
    )
    /**
     * Version strings are validated against the "version" regexp reference rather than taken as
     * free text.
     */
    val TRIGGER_VERSION = register(
      EventFields.StringValidatedByRegexpReference("trigger_version", "version", "Version of the trigger model (none if the version hasn't been specified)")
    )
    val TRIGGER_TAG = register(
      EventFields.Enum<ControlModelTag>("trigger_model_tag", "Tag of the trigger model used for this request")
    )
    val TRIGGER_BYPASS_REASON = register(
      EventFields.Enum<ControlModelBypassReason>("trigger_bypass_reason", "Reason why the trigger model was bypassed")
    )
  }

  /**
   * Fields for the completion model execution phase.
   */
  private object ModelExecution : PhasedLogs(Phase.COMPLETION_MODEL_EXECUTION) {

    /**
     * Written by the ModelInferred branch together with full_inference_time.
     */
    val GENERATION_ID = register(
      EventFields.Long("generation_id",
                       "Unique id for the model call - has the same meaning as proposal_id for models providing only 1 proposal per call")
    )
    val FULL_INFERENCE_TIME = register(
      EventFields.Long("full_inference_time", "Total inference time of the model measured on the plugin side")
    )
    val GENERATED_PROPOSALS = register(EventFields.Int("generated_proposals", "Number of generated raw proposals"))
    val CLOUD_FILTER_MODEL_PROBABILITY = register(
      EventFields.Double("cloud_filter_model_probability", "Probability comes from cloud")
    )
    val FIRST_PROPOSAL_LENGTH = register(
      EventFields.Int("first_proposal_len_generated", "Length of the first generated proposal")
    )
    val FIRST_PROPOSAL_LINES = register(
      EventFields.Int("first_proposal_lines_generated", "Number of lines in the first generated proposal")
    )
    val CLOUD_FILTER_MODEL_STATE = register(
      EventFields.Enum<ControlModelState>("cloud_filter_model_state", "State of the cloud filter model")
    )
  }

  /**
   * Fields for postprocessing before the filter model: counts and timings of mapping, grouping,
   * filtering and analysis, plus per-proposal filter hits.
   */
  private object Postprocessing : PhasedLogs(Phase.POSTPROCESSING_BEFORE_FILTER_MODEL) {

    val CACHE_TYPE = register(EventFields.Enum<PluginCacheType>("plugin_cache_type", "Type of the plugin cache if it was used"))
    val MAPPING_TIME =
      register(EventFields.Long("mapping_time", "Time to transform/map the proposals"))
    val GROUP_TIME =
      register(EventFields.Long("group_time", "Time to group similar proposals"))
    val AFTER_RAW_FILTERS = register(EventFields.Int("after_raw_filters", "Number of proposals after raw filters"))
    val FILTER_RAW_TIME = register(EventFields.Long("filter_raw_time", "Raw filters execution time"))
    val ANALYZED_AS_UNKNOWN =
      register(EventFields.Int("analyzed_as_unknown", "Number of proposals that were analyzed as unknown"))
    val ANALYZED_WITH_RESULT =
      register(EventFields.Int("analyzed_with_result", "Number of proposals that were analyzed with some result (not-unknown)"))
    val ANALYZED_WITH_CRITICAL_RESULT =
      register(EventFields.Int("analyzed_with_critical_result", "Number of proposals that were analyzed with at least one critical error"))
    val ANALYZE_TIME = register(EventFields.Long("analyze_time", "Analysis time"))
    val AFTER_ANALYZED_FILTERS = register(EventFields.Int("after_analyzed_filters", "Number of proposals after analyzed filters"))
    val FILTER_ANALYZE_TIME = register(EventFields.Long("filter_analyze_time", "Time to filter analyzed proposals"))

    /**
     * PROPOSAL_ID, FILTERS_LIST and CORRECTNESS_ERROR_LIST are not registered on their own; they
     * appear only as columns inside the object-list fields below.
     */
    val PROPOSAL_ID = EventFields.Long("proposal_id", "Unique id of the generated proposal")
    val FILTERS_LIST = EventFields.ClassList("triggered_filters_list", "Filter classes in the pipeline which fired on proposal")

    /**
     * Raw entries carry only the id and the filter list; the analyzed variant adds correctness
     * errors.
     */
    val RAW_TRIGGERED_FILTERS = register(ObjectListEventField("raw_triggered_filters", *arrayOf(PROPOSAL_ID, FILTERS_LIST)))

    /**
     * Error names are validated by InspectionValidationRule rather than by a fixed list.
     */
    val CORRECTNESS_ERROR_LIST = EventFields.StringListValidatedByCustomRule(
      "correctness_error_list", InspectionValidationRule::class.java, "List of exact errors in the pipeline for the proposal"
    )

    val ANALYZED_TRIGGERED_FILTERS =
      register(ObjectListEventField("analyzed_triggered_filters", *arrayOf(PROPOSAL_ID, FILTERS_LIST, CORRECTNESS_ERROR_LIST)))

    /**
     * A value of 0 stands for no schema.
     */
    val JSON_SCHEMA_SIZE = register(EventFields.Int("json_schema_size", "Size of the used json schema, or 0 if no schema provided"))

    /**
     * Builds one object-list pair from a map of each proposal to the filters that rejected it.
     * Entries without a PROPOSAL_ID detail or with no failing filters are dropped, so the pair may
     * hold an empty list. Example: proposal id 7, rejected by two filters and analyzed with errors
     * named X, X, Y, becomes one object with proposal_id 7, both filter classes and
     * correctness_error_list [X, Y].
     */
    fun <T : MLCompletionProposal> fillTriggeredFilters(
      triggered_filters_event: EventField<List<ObjectEventData>>,
      proposalToFailures: Map<T, List<Class<out ProposalFilter>>>
    ): EventPair<*> = triggered_filters_event.with(
      proposalToFailures
        .filter { (proposal, failingFilters) ->
          proposal.details[MLCompletionProposalsDetails.PROPOSAL_ID] != null && failingFilters.isNotEmpty()
        }.map { (proposal, failingFilters) ->
          val correctnessError = if (proposal is AnalyzedMLCompletionProposal) {
            // Only analyzed proposals get an error list, and duplicate debug names are removed
            // while first-seen order is kept.
            CORRECTNESS_ERROR_LIST.with(proposal.correctnessState.errors().map { it.debugName }.distinct())
          }
          else null

          // The !! cannot throw here because the filter above kept only proposals with an id;
          // listOfNotNull drops the error column for raw proposals.
          ObjectEventData(listOfNotNull(
            PROPOSAL_ID.with(proposal.details[MLCompletionProposalsDetails.PROPOSAL_ID]!!),
            FILTERS_LIST.with(failingFilters),
            correctnessError
          ))
        }
    )
  }

  /**
   * Fields for the provider finishing phase: local filter model results, cloud provider reasons,
   * result counts and hiding flags.
   */
  private object ProviderFinishing : PhasedLogs(Phase.PROVIDER_FINISHING) {

    val CLOUD_SKIP_REASON = register(EventFields.Enum<CloudSkipReason>("cloud_skip_reason",
                                                                       "Reason why completion was skipped by the cloud provider"))
    val CLOUD_TRUNCATE_REASON = register(EventFields.Enum<CloudTruncateReason>("cloud_truncate_reason",
                                                                               "Reason why completion was truncated by the cloud provider"))
    val CLOUD_STOP_REASON = register(EventFields.Enum<CloudStopReason>("cloud_stop_reason",
                                                                       "Reason why completion was stopped by the cloud provider"))
    /**
     * Values are restricted to the listed allowed strings.
     */
    val CLOUD_LLM_FAMILY: EventField<String?> = register(EventFields.String("cloud_llm_family", listOf("mellum", "mellum-internal"), "LLM name used for generation"))
    val LOCAL_FILTER_MODEL_SCORE = register(EventFields.Double("local_filter_model_score", "Score from local filter model"))
    val LOCAL_FILTER_MODEL_DECISION = register(EventFields.Enum<Decision>("local_filter_model_response", "The actual response from local filter model"))
    /**
     * Distinct from the decision field: this is the final pass flag under the current policy.
     */
    val LOCAL_FILTER_MODEL_PASS = register(EventFields.Boolean("local_filter_model_pass", "Pass or filter completion according to local filter model response and current policy"))
    val LOCAL_FILTER_MODEL_TIME = register(EventFields.Long("local_filter_model_time", "Time to run the local filter model"))
    val LOCAL_FILTER_THRESHOLD = register(EventFields.Double("local_filter_threshold", "Local filter model threshold"))
    val LOCAL_FILTER_THRESHOLD_ORIGINAL = register(EventFields.Double("local_filter_threshold_original", "Original local filter model threshold (it means it has been altered from the threshold specified in the model's info)"))
    val LOCAL_FILTER_VERSION = register(EventFields.StringValidatedByRegexpReference(
      "local_filter_version",
      "version",
      "Version of the local filter model (none if the version hasn't been specified)"
    ))
    val LOCAL_FILTER_BYPASS_REASON = register(EventFields.Enum<ControlModelBypassReason>(
      "local_filter_bypass_reason",
      "Reason why the local filter model was bypassed"
    ))
    val LOCAL_FILTER_TAG = register(EventFields.Enum<ControlModelTag>(
      "local_filter_model_tag",
      "Tag of the local filter model used for this request"
    ))
    val RESULT_PROPOSALS = register(EventFields.Int("result_proposals", "Number of result proposals"))
    /**
     * Only ever set to true, by the SilentCompletion branch; this listener never logs it as false.
     */
    val SILENT_COMPLETION = register(EventFields.Boolean("silent_completion", "True if we intentionally hide completion due to huge time_to_show"))
    val INCOMPATIBLE_UX_MODE = register(EventFields.Boolean("incompatible_ux_mode", "True if we intentionally hide completion due to incompatible UX mode"))
    val CARET_LANGUAGE = register(EventFields.Language("caret_language", "Language at the caret position"))
  }
}
