package com.intellij.ml.inline.completion.impl.postprocessing.analyzer

import com.intellij.ml.inline.completion.impl.AnalyzedMLCompletionProposal
import com.intellij.ml.inline.completion.impl.MLCompletionParameters
import com.intellij.ml.inline.completion.impl.RawMLCompletionProposal
import com.intellij.ml.inline.completion.impl.configuration.RedCodePolicy
import com.intellij.ml.inline.completion.impl.diagnostic.Analyzed
import com.intellij.ml.inline.completion.impl.diagnostic.MLCompletionSessionEventsReporter
import com.intellij.ml.inline.completion.impl.kit.MLCompletionLanguageKit
import com.intellij.ml.inline.completion.impl.lock.completionPipelineReadAction
import org.jetbrains.annotations.ApiStatus
import kotlin.time.measureTimedValue

/** Analyzes proposals one after another under a read action of the request's editor. */
@ApiStatus.Internal
class SequentialProposalsAnalyzer(
  private val kit: MLCompletionLanguageKit,
  private val parameters: MLCompletionParameters,
  private val sessionLogger: MLCompletionSessionEventsReporter,
  private val redCodePolicy: RedCodePolicy,
) {
  suspend fun analyze(proposals: List<RawMLCompletionProposal>): List<AnalyzedMLCompletionProposal> {
    if (proposals.isEmpty()) return emptyList()
    val (analyzed, duration) = measureTimedValue {
      completionPipelineReadAction(parameters.editor) {
        val analyzer = MLCompletionAnalyzer(kit, parameters.file, parameters.editor, parameters.offset)
        proposals.map { analyzer.analyze(it, redCodePolicy, sessionLogger) }
      }
    }
    sessionLogger.fire { Analyzed(analyzed, duration.inWholeMilliseconds) }
    return analyzed
  }
}
