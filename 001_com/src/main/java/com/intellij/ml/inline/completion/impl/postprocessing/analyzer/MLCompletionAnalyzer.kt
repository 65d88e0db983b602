/*
 * Analyzes a raw ML completion proposal for one caret position in a file. It computes the
 * proposal's suffix first, then runs the language kit's suggestion enricher with aspects chosen by
 * the red-code policy. It then clamps the enricher's correctness-error ranges to the suggestion's
 * bounds. The kit, file, editor and offset are fixed for each instance, so one analyzer serves
 * proposals for a single caret position only.
 */
package com.intellij.ml.inline.completion.impl.postprocessing.analyzer

import com.intellij.ml.inline.completion.features.correctness.CorrectnessError
import com.intellij.ml.inline.completion.features.correctness.EnrichmentTool
import com.intellij.ml.inline.completion.features.correctness.SpecialRange
import com.intellij.ml.inline.completion.features.correctness.SuggestionEnricher
import com.intellij.ml.inline.completion.impl.AnalyzedMLCompletionProposal
import com.intellij.ml.inline.completion.impl.MLCompletionProposalSuffix
import com.intellij.ml.inline.completion.impl.MLCompletionProposalsDetails
import com.intellij.ml.inline.completion.impl.RawMLCompletionProposal
import com.intellij.ml.inline.completion.impl.configuration.RedCodePolicy
import com.intellij.ml.inline.completion.impl.diagnostic.MLCompletionLogger
import com.intellij.ml.inline.completion.impl.diagnostic.MLCompletionSessionEventsReporter
import com.intellij.ml.inline.completion.impl.kit.MLCompletionLanguageKit
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.DumbAware
import com.intellij.openapi.project.DumbService
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiFile
import org.jetbrains.annotations.ApiStatus
import kotlin.time.measureTimedValue

/**
 * Analyzes an ML completion proposal
 */
@ApiStatus.Internal
class MLCompletionAnalyzer(
  private val kit: MLCompletionLanguageKit,
  private val file: PsiFile,
  private val editor: Editor,
  private val offset: Int
) : ProposalAnalyzer {
  /**
   * Built from the same kit, file, editor and offset, so the suffixes it returns match the
   * position the enricher checks.
   */
  private val suffixComputer = MLProposalSuffixComputer(kit, file, editor, offset)

  /**
   * ALLOW_EVERYTHING asks for only these three aspects; both prohibiting policies ask for every
   * aspect the enum defines.
   */
  private fun getAspectsToEnrich(redCodePolicy: RedCodePolicy): Set<EnrichmentTool.Aspect> = when (redCodePolicy) {
    RedCodePolicy.ALLOW_EVERYTHING -> setOf(EnrichmentTool.Aspect.HIGHLIGHTING, EnrichmentTool.Aspect.COMMENTS, EnrichmentTool.Aspect.UNKNOWN)
    RedCodePolicy.PROHIBIT_CRITICAL_ERRORS, RedCodePolicy.PROHIBIT_CRITICAL_ERRORS_IN_FIRST_LINE -> EnrichmentTool.Aspect.values().toSet()
  }

  override fun analyze(
    proposal: RawMLCompletionProposal,
    redCodePolicy: RedCodePolicy,
    sessionLogger: MLCompletionSessionEventsReporter?
  ): AnalyzedMLCompletionProposal {
    val (result, analysisTime) = measureTimedValue {
      val suffix = suffixComputer.getSuffix(proposal)
      val correctnessCheck = kit.suggestionEnricher
      val project = file.project
      // While indexing runs, only an enricher marked DumbAware may work; any other one is skipped.
      if (DumbService.isDumb(project) && correctnessCheck !is DumbAware) {
        // This non-local return leaves the timed block early, so the analysis time is reported as
        // 0 and the state as Unknown.
        return AnalyzedMLCompletionProposal(proposal, suffix, CorrectnessAnalysisState.Unknown, 0)
      }
      // The suffix presentation goes to the enricher so it sees the text that will follow the
      // suggestion.
      val checkResult = correctnessCheck.enrich(
        editor,
        file,
        offset,
        proposal.suggestion,
        suffix.presentation,
        getAspectsToEnrich(redCodePolicy),
        sessionLogger,
        matchedSymbolsIndices = proposal.details[MLCompletionProposalsDetails.MATCHED_SYMBOLS_INDICES],
      )
      // The block yields a pair of state and suffix, which the return below unpacks through first
      // and second.
      CorrectnessAnalysisState.Analyzed(checkResult.copy(specialRanges = getSafeSpecialRanges(checkResult, proposal))) to suffix
    }
    // The measured time is truncated to whole milliseconds.
    return AnalyzedMLCompletionProposal(
      proposal,
      result.second,
      state = result.first,
      analysisTime = analysisTime.inWholeMilliseconds.toInt()
    )
  }

  /**
   * Clamps correctness errors that reach outside the suggestion to the suggestion's bounds, dropping those lying
   * wholly outside it, and logs each such range.
   */
  private fun getSafeSpecialRanges(enrichment: SuggestionEnricher.Enrichment, proposal: RawMLCompletionProposal): List<SpecialRange> {
    return enrichment.specialRanges.mapNotNull {
      when {
        // Special ranges that are not correctness errors pass through unchanged.
        it !is CorrectnessError -> it
        // A range is valid when it lies within 0 to the suggestion length, end inclusive. For a
        // suggestion of length 10, an error at 8..14 becomes 8..10.
        0 <= it.location.startOffset && it.location.endOffset <= proposal.suggestion.length -> it
        else -> {
          LOG.error("Invalid special range: $it for suggestion ${proposal.suggestion} with len ${proposal.suggestion.length}")
          // The intersection is null when the range lies wholly outside the suggestion;
          // such a range is dropped.
          it.location.intersection(TextRange(0, proposal.suggestion.length))?.let { range ->
            CorrectnessError(range, it.severity, it.debugName)
          }
        }
      }
    }
  }

  companion object {
    /**
     * The platform logger is wrapped in MLCompletionLogger, and LOG.error above goes through it.
     */
    private val LOG = MLCompletionLogger(Logger.getInstance(Companion::class.java))
  }
}
