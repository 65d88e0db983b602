/*
 * Turns streamed completion chunks into whole raw completion proposals. For each streaming
 * proposal, a channel flow collects its chunks, concatenates their text and folds each chunk's
 * token metrics into a TokensAggregation. On the first chunk it launches a job built from the
 * policy, the channel and that chunk. When the stream ends, the job is cancelled and joined, and
 * one proposal is sent with the full text, a fixed score of 0.99 and details merged from the last
 * chunk and the aggregated tokens. Several proposals are merged into one flow that interleaves
 * their results as they arrive.
 */
package com.intellij.ml.llm.completion.cloud.execution

import com.intellij.ml.inline.completion.impl.DetailsHolder
import com.intellij.ml.inline.completion.impl.MLCompletionProposalsDetails
import com.intellij.ml.inline.completion.impl.RawMLCompletionProposal
import com.intellij.ml.inline.completion.impl.StreamingProposal
import com.intellij.ml.inline.completion.impl.kit.StreamingPolicy
import com.intellij.ml.inline.completion.impl.logs.mlApi.TokensInfo
import com.intellij.ml.inline.completion.utils.CompletionStreamingUtils
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch

object StreamingProcessor {
  /**
   * All per-proposal flows are collected concurrently by merge, so output order follows arrival
   * time, not list order; an empty list yields a flow that completes without items.
   */
  fun extractRawProposals(
    proposals: List<StreamingProposal>,
    streamingPolicy: StreamingPolicy,
  ): Flow<RawMLCompletionProposal> =
    merge(
      *proposals
        .map { proposal: StreamingProposal ->
          extractRawProposals(proposal, streamingPolicy)
        }
        .toTypedArray(),
    )

  fun extractRawProposals(
    proposal: StreamingProposal,
    streamingPolicy: StreamingPolicy,
  ): Flow<RawMLCompletionProposal> =
    CompletionStreamingUtils.assertCollectedOnce(
      channelFlow {
          val accumulatedProposal = StringBuilder()
          val lastDetails = AtomicReference<DetailsHolder?>(null)
          val tokensAggregation = TokensAggregation()
          val delayedJob = AtomicReference<Job?>(null)
          proposal.data.collect {
            lastDetails.set(it.details)
            tokensAggregation.appendDetails(it.details)
            accumulatedProposal.append(it.proposal)
            // Only the first chunk launches a job; later chunks only accumulate text and metrics.
            if (delayedJob.get() == null) {
              delayedJob.set(launch(block = StreamingProcessorExtractRawProposalsClosure1x1x1(streamingPolicy, this@channelFlow, it)))
            }
          }
          // A stream with no chunks leaves lastDetails null and sends nothing; otherwise the first
          // chunk also set delayedJob, so the checkNotNull below holds.
          val lastDetailsValue = lastDetails.get() ?: return@channelFlow
          // The launched job is cancelled and awaited before the final send, so it can no longer
          // emit after the complete proposal.
          checkNotNull(delayedJob.get()).cancelAndJoin()
          val fullProposal = accumulatedProposal.toString()
          send(RawMLCompletionProposal(fullProposal, 0.99, mergeDetails(fullProposal, lastDetailsValue, tokensAggregation)))
        }
        .distinctUntilChangedBy { it.suggestion },
    )

  private fun mergeDetails(
    fullProposal: String,
    lastDetails: DetailsHolder,
    tokensAggregation: TokensAggregation,
  ): DetailsHolder {
    // When no chunk carried token info, a copy of the last details is returned unchanged.
    val aggregatedTokens = tokensAggregation.build(fullProposal) ?: return lastDetails.clone()
    return lastDetails.clone().apply {
      set(MLCompletionProposalsDetails.TOKENS_INFO, aggregatedTokens.info)
      set(MLCompletionProposalsDetails.NORMALIZED_GENERATION_SCORE, aggregatedTokens.normalizedGenerationScore)
      set(MLCompletionProposalsDetails.NORMALIZED_TOP20_TOKEN_LOG_PROBS, aggregatedTokens.normalizedTop20TokenLogProbs)
      // The rollback prefix is written only if some chunk supplied one, so an existing value in
      // the last details is otherwise kept.
      if (aggregatedTokens.rollbackPrefix != null) {
        set(MLCompletionProposalsDetails.ROLLBACK_PREFIX, aggregatedTokens.rollbackPrefix)
      }
    }
  }

  private data class AggregatedTokens(
    val info: TokensInfo,
    val normalizedGenerationScore: Double?,
    val rollbackPrefix: String?,
    val normalizedTop20TokenLogProbs: List<Float>?,
  )

  /**
   * Each has* flag starts true and turns false for good once any chunk lacks that metric, and its
   * list is cleared. For example, normalized probabilities [0.5], missing, [0.3] end as null
   * rather than a partial series of two values.
   */
  private class TokensAggregation {
    private val tokens = mutableListOf<String>()
    private val probabilities = mutableListOf<Double>()
    private val normalizedProbabilities = mutableListOf<Double>()
    private val tokenEntropies = mutableListOf<Double>()
    private val top20NormalizedLogProbs = mutableListOf<Float>()
    private var hasNormalizedProbabilities = true
    private var hasTokenEntropies = true
    private var hasTop20 = true
    private var rollbackPrefix: String? = null

    fun appendDetails(details: DetailsHolder) {
      // A chunk without token info returns here, so its top-20 log probs and rollback prefix are
      // ignored too.
      val tokensInfo = details.get(MLCompletionProposalsDetails.TOKENS_INFO) ?: return

      tokens.addAll(tokensInfo.tokens)
      probabilities.addAll(tokensInfo.probabilities.toList())

      if (hasNormalizedProbabilities) {
        val value = tokensInfo.normalizedProbabilities
        if (value == null) {
          hasNormalizedProbabilities = false
          normalizedProbabilities.clear()
        } else {
          normalizedProbabilities.addAll(value.toList())
        }
      }

      if (hasTokenEntropies) {
        val value = tokensInfo.tokenEntropies
        if (value == null) {
          hasTokenEntropies = false
          tokenEntropies.clear()
        } else {
          tokenEntropies.addAll(value.toList())
        }
      }

      if (hasTop20) {
        val value = details.get(MLCompletionProposalsDetails.NORMALIZED_TOP20_TOKEN_LOG_PROBS)
        if (value == null) {
          hasTop20 = false
          top20NormalizedLogProbs.clear()
        } else {
          top20NormalizedLogProbs.addAll(value)
        }
      }

      // The first non-null rollback prefix is kept; later chunks cannot replace it.
      if (rollbackPrefix == null) {
        rollbackPrefix = details.get(MLCompletionProposalsDetails.ROLLBACK_PREFIX)
      }
    }

    fun build(fullProposal: String): AggregatedTokens? {
      // Null tells mergeDetails to keep the last chunk's details as they are.
      if (tokens.isEmpty()) return null

      val aggregatedProbabilities = probabilities.toDoubleArray()
      val aggregatedNormalizedProbabilities =
        if (hasNormalizedProbabilities) normalizedProbabilities.toDoubleArray() else null
      val aggregatedTokenEntropies =
        if (hasTokenEntropies) tokenEntropies.toDoubleArray() else null

      val aggregatedInfo =
        TokensInfo(
          fullProposal,
          tokens.toList(),
          aggregatedProbabilities,
          aggregatedNormalizedProbabilities,
          CloudCompletionTokenMetrics.cumulativeSum(aggregatedProbabilities),
          aggregatedNormalizedProbabilities?.let { CloudCompletionTokenMetrics.cumulativeSum(it) },
          aggregatedTokenEntropies,
        )

      val normalizedGenerationScore =
        CloudCompletionTokenMetrics.normalizedGenerationScore(aggregatedProbabilities)
      val normalizedTop20TokenLogProbs =
        if (hasTop20 && top20NormalizedLogProbs.isNotEmpty()) top20NormalizedLogProbs else null

      return AggregatedTokens(
        aggregatedInfo,
        normalizedGenerationScore,
        rollbackPrefix,
        normalizedTop20TokenLogProbs?.toList(),
      )
    }
  }
}
