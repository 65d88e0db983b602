package com.intellij.ml.llm.completion.cloud.execution

import com.intellij.ml.inline.completion.impl.MLCompletionProposalsDetails
import com.intellij.ml.inline.completion.impl.RawMLCompletionProposal
import com.intellij.ml.inline.completion.impl.StreamingProposal
import com.intellij.ml.inline.completion.impl.kit.StreamingPolicy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.delay
import kotlin.random.Random
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/** Waits out the second half of the debounce while the context is composed, so the request takes at least the whole debounce. */
internal class CloudCompletionContextAssemblerAssembleContextWithDelayOrNullClosure2x1(private val debounce: Duration) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    delay(debounce - debounce / 2)
  }
}

/** Tags each proposal of a generation with the generation's id and an id of its own. */
internal class CloudCompletionTaskGenerateClosure4(private val generationId: Long) : suspend (RawMLCompletionProposal) -> Unit {
  override suspend fun invoke(proposal: RawMLCompletionProposal) {
    proposal.details[MLCompletionProposalsDetails.GENERATION_ID] = generationId
    proposal.details[MLCompletionProposalsDetails.PROPOSAL_ID] = Random.nextLong()
  }
}

/**
 * Shows the first part of a streamed proposal early: with a streaming policy, once the stream has run for a moment
 * without finishing, the first part is sent as a proposal of its own. A single proposal waits for the whole answer.
 */
internal class StreamingProcessorExtractRawProposalsClosure1x1x1(
  private val streamingPolicy: StreamingPolicy,
  private val producer: ProducerScope<RawMLCompletionProposal>,
  private val firstPart: StreamingProposal.Data,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    if (streamingPolicy == StreamingPolicy.SINGLE) return
    delay(FIRST_PART_DELAY)
    producer.send(RawMLCompletionProposal(firstPart.proposal, 0.99, firstPart.details.clone()))
  }

  companion object {
    private val FIRST_PART_DELAY = 50.milliseconds
  }
}
