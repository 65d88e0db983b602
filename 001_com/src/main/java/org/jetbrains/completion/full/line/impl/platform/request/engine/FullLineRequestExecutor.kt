package org.jetbrains.completion.full.line.impl.platform.request.engine

import com.intellij.ml.inline.completion.execution.MLCompletionRequestExecutor
import com.intellij.ml.inline.completion.execution.MLCompletionTask
import com.intellij.ml.inline.completion.impl.RawMLCompletionProposal
import com.intellij.ml.inline.completion.impl.cache.LightweightCacheKey
import com.intellij.ml.inline.completion.impl.cache.MLInlineCompletionCache
import com.intellij.ml.inline.completion.impl.configuration.RedCodePolicy
import com.intellij.ml.inline.completion.impl.postprocessing.MLCompletionPipelineProvider
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import org.jetbrains.completion.full.line.impl.platform.request.executor.FullLineCompletionTask
import org.jetbrains.completion.full.line.providers.FullLineCompletionClient
import org.jetbrains.completion.full.line.request.FullLineCompletionContext
import org.jetbrains.completion.full.line.request.FullLineRequest

/**
 * Runs a local completion request with [client]: caches first, then the client's model, then the post-processing
 * pipeline.
 */
class FullLineRequestExecutor(private val client: FullLineCompletionClient) :
  MLCompletionRequestExecutor<FullLineCompletionContext, FullLineRequest>() {
  override suspend fun getPipelineProvider(request: FullLineRequest): MLCompletionPipelineProvider = FullLinePipelineProvider(request)

  override suspend fun createExecutionTask(
    request: FullLineRequest,
    context: FullLineCompletionContext,
    cacheKey: LightweightCacheKey,
  ): MLCompletionTask<List<RawMLCompletionProposal>> = FullLineCompletionTask(context, client)

  override suspend fun getCaches(request: FullLineRequest): MLInlineCompletionCache = FullLineCompletionCache.getInstance(request.parameters.project)

  override suspend fun composeContext(request: FullLineRequest): FullLineCompletionContext = client.composeContext(request)
}

/** Local proposals with critical errors in their first line are not shown. */
class FullLinePipelineProvider(request: FullLineRequest) : MLCompletionPipelineProvider(request) {
  override val redCodePolicy: RedCodePolicy get() = RedCodePolicy.PROHIBIT_CRITICAL_ERRORS_IN_FIRST_LINE
}

/** The proposals of local completion in a project. */
@Service(Service.Level.PROJECT)
class FullLineCompletionCache : MLInlineCompletionCache() {
  companion object {
    fun getInstance(project: Project): FullLineCompletionCache = project.service()
  }
}
