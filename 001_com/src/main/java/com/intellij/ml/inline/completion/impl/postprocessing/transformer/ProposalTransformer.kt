package com.intellij.ml.inline.completion.impl.postprocessing.transformer

import com.intellij.ml.inline.completion.impl.AnalyzedMLCompletionProposal
import com.intellij.ml.inline.completion.impl.MLCompletionProposal
import com.intellij.ml.inline.completion.impl.RawMLCompletionProposal
import com.intellij.util.concurrency.annotations.RequiresReadLock

/** Rewrites proposals before (raw) and after (analyzed) analysis; runs under a read action. */
interface ProposalTransformer {
  @RequiresReadLock
  fun transform(proposal: RawMLCompletionProposal): RawMLCompletionProposal = proposal

  @RequiresReadLock
  fun transform(proposal: AnalyzedMLCompletionProposal): AnalyzedMLCompletionProposal = proposal
}

/** A transformer that records what it changed and how long it took, for the diagnostics window. */
abstract class DiagnosableProposalTransformer(val name: String) : ProposalTransformer {
  class Mapping(val original: MLCompletionProposal, val transformed: MLCompletionProposal)

  class MapperDiagnostics(val name: String, val totalTimeMs: Double, val mappings: List<Mapping>, val invocations: Int)

  private val mappings = mutableListOf<Mapping>()
  private var invocations = 0
  private var totalNanos = 0L

  protected abstract fun doTransform(proposal: RawMLCompletionProposal): RawMLCompletionProposal

  final override fun transform(proposal: RawMLCompletionProposal): RawMLCompletionProposal {
    val start = System.nanoTime()
    val result = doTransform(proposal)
    totalNanos += System.nanoTime() - start
    invocations++
    if (result.suggestion != proposal.suggestion) mappings += Mapping(proposal, result)
    return result
  }

  val diagnostics: MapperDiagnostics get() = MapperDiagnostics(name, totalNanos / 1_000_000.0, mappings.toList(), invocations)
}
