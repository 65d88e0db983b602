/*
 * Runs one cloud inline-completion request. If proposals are cached under the key, it sends them
 * together and stops. Otherwise it queries the client, then caches each streamed proposal, tags it
 * with the context and sends it to the output channel on its own. Failures other than cancellation
 * are reported to the availability service, and a normal finish is reported as a success.
 */
package com.intellij.ml.llm.completion.cloud.execution

import ai.grazie.model.cloud.exceptions.HTTPStatusException
import com.intellij.codeInsight.inline.completion.logs.InlineCompletionLogs
import com.intellij.ml.inline.completion.execution.MLCompletionContext
import com.intellij.ml.inline.completion.execution.MLCompletionTask
import com.intellij.ml.inline.completion.impl.MLCompletionProposalsDetails
import com.intellij.ml.inline.completion.impl.RawMLCompletionProposal
import com.intellij.ml.inline.completion.impl.cache.LightweightCacheKey
import com.intellij.ml.inline.completion.impl.diagnostic.AddCachedProposals
import com.intellij.ml.inline.completion.impl.diagnostic.ModelInferred
import com.intellij.ml.inline.completion.impl.diagnostic.PluginCacheType
import com.intellij.ml.inline.completion.impl.kit.StreamingPolicy
import com.intellij.ml.llm.completion.cloud.client.CloudCompletionClient
import java.net.ConnectException
import java.util.concurrent.CancellationException
import kotlin.random.Random
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.measureTimedValue
import kotlin.time.toDuration
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onEach

class CloudCompletionTask<Context : MLCompletionContext>(
  private val client: CloudCompletionClient<Context>,
  private val context: Context,
  private val cacheKey: LightweightCacheKey,
  private val streamingPolicy: StreamingPolicy
) : MLCompletionTask<List<RawMLCompletionProposal>> {
  override val abortTimeout: Duration = 10.toDuration(DurationUnit.SECONDS)

  override suspend fun execute(output: SendChannel<List<RawMLCompletionProposal>>) {
    val caches = CloudCompletionCache.getInstance(context.requestSnapshot.project)
    // serve cached proposals if there are any
    caches.getCachedRaw(cacheKey).takeIf { it.isNotEmpty() }?.let {
      context.requestSnapshot.sessionLogger.fire { AddCachedProposals(it, PluginCacheType.Raw) }
      return output.send(it)
    }
    try {
      generate().collect(object : FlowCollector<RawMLCompletionProposal> {
        override suspend fun emit(value: RawMLCompletionProposal) {
          // Each proposal is cached before it is sent, so anything received before a cancellation
          // stays available to a later task with the same key.
          caches.cacheRaw(cacheKey, value)
          value.details[MLCompletionProposalsDetails.CONTEXT] = context
          output.send(listOf(value))
        }
      })
    } catch (t: Throwable) {
      // Cancellation is not counted as a failure, but it is still rethrown below.
      if (t !is CancellationException) {
        CloudCompletionAvailabilityService.getInstance().registerFailed()
      }
      // Legal-block and connection errors end the task quietly after being counted as failures;
      // any other throwable propagates.
      if (t is HTTPStatusException.UnavailableForLegalReasons) {
        return
      }
      if (t is ConnectException) {
        return
      }
      throw t
    }
    CloudCompletionAvailabilityService.getInstance().registerSuccess()
  }

  override fun canBeInterruptedByNewerTask(): Boolean {
    return false
  }

  private suspend fun generate(): Flow<RawMLCompletionProposal> {
    InlineCompletionLogs.onModelRequestSent(
      context.requestSnapshot.project,
      context.requestSnapshot.sessionLogger.requestId,
      client::class.java
    )
    // The measured duration covers only the getVariants call, not the later streaming of
    // proposals.
    val (response, duration) = measureTimedValue {
      client.getVariants(context)
    }
    // This random id ties the ModelInferred log event to the proposals that the onEach step
    // processes.
    val generationId = Random.nextLong()
    context.requestSnapshot.sessionLogger.fire {
      ModelInferred(generationId, duration, null)
    }
    return StreamingProcessor.extractRawProposals(response, streamingPolicy)
      .onEach(CloudCompletionTaskGenerateClosure4(generationId))
  }
}
