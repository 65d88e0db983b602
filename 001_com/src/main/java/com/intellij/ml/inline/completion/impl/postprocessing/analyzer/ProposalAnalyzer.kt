package com.intellij.ml.inline.completion.impl.postprocessing.analyzer

import com.intellij.ml.inline.completion.impl.AnalyzedMLCompletionProposal
import com.intellij.ml.inline.completion.impl.RawMLCompletionProposal
import com.intellij.ml.inline.completion.impl.configuration.RedCodePolicy
import com.intellij.ml.inline.completion.impl.diagnostic.MLCompletionSessionEventsReporter

interface ProposalAnalyzer {
  fun analyze(proposal: RawMLCompletionProposal, redCodePolicy: RedCodePolicy, sessionLogger: MLCompletionSessionEventsReporter?): AnalyzedMLCompletionProposal
}
