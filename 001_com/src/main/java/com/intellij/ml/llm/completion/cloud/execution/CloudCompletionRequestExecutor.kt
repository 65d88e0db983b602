package com.intellij.ml.llm.completion.cloud.execution

import com.intellij.ml.inline.completion.execution.MLCompletionContext
import com.intellij.ml.inline.completion.execution.MLCompletionRequestExecutor
import com.intellij.ml.inline.completion.execution.MLCompletionTask
import com.intellij.ml.inline.completion.impl.RawMLCompletionProposal
import com.intellij.ml.inline.completion.impl.cache.LightweightCacheKey
import com.intellij.ml.inline.completion.impl.cache.MLInlineCompletionCache
import com.intellij.ml.inline.completion.impl.postprocessing.MLCompletionPipelineProvider
import com.intellij.ml.llm.completion.cloud.CloudCompletionRequest
import com.intellij.ml.llm.completion.cloud.client.CloudCompletionClient

/**
 * Runs a cloud completion request with a client: caches first, then the context (after the debounce and the trigger
 * model), the client's model streamed through [StreamingProcessor], then the post-processing pipeline.
 */
class CloudCompletionRequestExecutor<Context : MLCompletionContext>(private val client: CloudCompletionClient<Context>) :
  MLCompletionRequestExecutor<Context, CloudCompletionRequest>() {
  override suspend fun getPipelineProvider(request: CloudCompletionRequest): MLCompletionPipelineProvider = CloudCompletionPipelineProvider(request)

  override suspend fun createExecutionTask(
    request: CloudCompletionRequest,
    context: Context,
    cacheKey: LightweightCacheKey,
  ): MLCompletionTask<List<RawMLCompletionProposal>> =
    CloudCompletionTask(client, context, cacheKey, client.streamingPolicy ?: request.languageKit.languageSettings.streamingPolicy)

  override suspend fun getCaches(request: CloudCompletionRequest): MLInlineCompletionCache = CloudCompletionCache.getInstance(request.project)

  override suspend fun composeContext(request: CloudCompletionRequest): Context? =
    CloudCompletionContextAssembler.assembleContextWithDelayOrNull(request, client)
}
