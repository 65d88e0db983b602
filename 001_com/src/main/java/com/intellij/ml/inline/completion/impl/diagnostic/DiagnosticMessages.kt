/*
 * Turns session diagnostic payloads into TextMessage entries tagged with the payload's feature id.
 * One exhaustive when picks a string for each payload type, and a null result means no message is
 * produced. Grouping, mapping and filtering payloads become multi-line reports that list only the
 * affected proposals, with suggestions padded so the columns line up. proposalFailures separately
 * reduces a filter map to the filter classes for each proposal.
 */
package com.intellij.ml.inline.completion.impl.diagnostic

import com.intellij.ml.diagnostics.TextMessage
import com.intellij.ml.inline.completion.impl.MLCompletionProposal
import com.intellij.ml.inline.completion.impl.RawMLCompletionProposal
import com.intellij.ml.inline.completion.impl.postprocessing.filter.ProposalFilter

internal fun SessionMessagePayload.toTextMessage(): TextMessage? {
  val text = when (this) {
    is AddCachedProposals -> null
    is AnalyzedFilteringCompleted -> "Analyzed filtering took ${duration.inWholeMilliseconds}ms"
    is Analyzed -> "Analyzing for all ${proposals.size} suggestions took ${duration}ms"
    is CaretCustomLanguage -> "Caret custom language is $language"
    is ClientSelected -> "Client selected $name"
    is CompletionInvoked -> "Completion invoked"
    is ContextMessage -> "Context assembled in ${timeToAssemble.inWholeMilliseconds}ms"
    // This case is matched by equality rather than with is, so it is a single object.
    InlineCompletionFinished -> "Inline completion finished"
    is ModelInferred -> "Model inferred with generation_id $generationId in ${duration.inWholeMilliseconds}ms"
    is ProposalForFilterModel -> null
    is RawFilteringCompleted -> "Raw filtering took ${duration.inWholeMilliseconds}ms"
    is MultilineApplicability -> "Multi-line can be requested: $result"
    is IsComment -> "The completion is in a comment"
    is Grouped ->
      buildString {
        // Drops entries whose list has exactly one element. If none remain, the builder stays
        // empty and returns an empty string rather than null, so a blank message is still
        // produced.
        val groups = groups.filter { (_, to) -> to.size != 1 }
        if (groups.isNotEmpty()) {
          appendLine("Some elements were grouped")
          groups.forEach { (to, from) ->
            appendLine("\t${to.suggestion} <- ${from.map { it.suggestion }}")
          }
        }
      }

    is Mappings -> {
      buildString {
        // Pairs before and after by position, and zip stops at the shorter list. A pair such as
        // foo( -> foo() is kept, while unchanged pairs are dropped.
        val withDifferences = before.zip(after).filter { (before, after) -> before.suggestion != after.suggestion }
        if (withDifferences.isNotEmpty()) {
          // Pads every left side to the length of the longest changed original so the arrows line
          // up. For example, originals of lengths 3 and 7 are both padded to 7.
          val paddingLength = withDifferences.maxOf { it.first.suggestion.length }
          appendLine("Some elements were transformed due to Mapping")
          for ((before, after) in withDifferences) {
            appendLine("\t${before.suggestion.padEnd(paddingLength)} -> ${after.suggestion}")
          }
        }
      }
    }

    is FilterModelForced ->
      "Filter model forced, ignored bypass reason: $ignoredBypassReason"

    is FilteredAnalyzed -> filterDescription(items)

    is FilterModelOutcome ->
      "Filter model pass: $isPass. $this"

    is FilteredRaw -> filterDescription(items)

    is PipelineStartsWith -> buildString {
      appendLine("Got ${proposals.size} raw ML proposals")
      // maxOf throws on an empty list, so this branch expects at least one raw proposal.
      val paddingLength = proposals.maxOf { it.suggestion.length }
      for (proposal in proposals) {
        appendLine("\t${proposal.suggestion.padEnd(paddingLength)} [${describe(proposal)}]")
      }
    }

    is ResultProposals -> "Result proposals:\n" + proposals.joinToString(separator = "\n") { it.toString() }

    is SilentCompletion -> "Silent completion"

    is SkipReason -> "Skip due to $reason"
    is IncompatibleUxMode -> "Cannot show a completion because of incompatible UX mode"
    is TriggerModelOutcome -> "Trigger model pass: $isPass. $this"

    is Mapper -> {
      "Mapper '${mapperDiagnostics.name}' took ${java.lang.String.format("%.3f", mapperDiagnostics.totalTimeMs)}ms and transformed ${mapperDiagnostics.mappings.size} out of ${mapperDiagnostics.invocations} variants"
    }

    is JsonSchemaLength -> "Length of JSON schema used in enricher: $schemaLength"
  }

  return text?.let { TextMessage(it, inlineCompletionFeature.featureId) }
}

private fun <T : MLCompletionProposal> filterDescription(
  items: Map<T, List<ProposalFilter>>,
): String? {
  // Only proposals with at least one filter are listed. If there are none, null is returned and no
  // message is emitted.
  val filteredWithReasons = items.filterValues { it.isNotEmpty() }
  return filteredWithReasons.takeIf { it.isNotEmpty() }?.let {
    filteredWithReasons.entries.joinToString(separator = "\n",
                                             prefix = "Some elements were filtered:\n",
                                             transform = { (proposal, filters) ->
                                               "\t${proposal.suggestion} because of ${filters.map { it.name }}"
                                             })
  }
}

private fun describe(proposal: RawMLCompletionProposal) =
  "score: ${proposal.score}"

/**
 * Maps each proposal to the runtime classes of its filters, keeping proposals whose lists are
 * empty.
 */
internal fun <T : MLCompletionProposal> Map<T, List<ProposalFilter>>.proposalFailures() =
  mapValues { (_, filters) -> filters.map { it::class.java } }
