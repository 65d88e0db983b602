/*
 * Produces at most one analyzed inline-completion proposal for a request, preferring cached
 * results over a new model call. run computes a cache key and an editor snapshot, then an inner
 * Runner tries the analyzed cache, then the raw cache, and calls the model only when the request
 * allows it. Subclasses supply the caches, the postprocessing pipeline, the context and the model
 * task. The result is dropped if the editor's timestamp or caret offset changed while it was being
 * computed.
 */
package com.intellij.ml.inline.completion.execution

import com.intellij.codeInsight.inline.completion.InlineCompletionEvent
import com.intellij.ml.inline.completion.impl.AnalyzedMLCompletionProposal
import com.intellij.ml.inline.completion.impl.MLCompletionRequest
import com.intellij.ml.inline.completion.impl.RawMLCompletionProposal
import com.intellij.ml.inline.completion.impl.cache.LightweightCacheKey
import com.intellij.ml.inline.completion.impl.cache.MLInlineCompletionCache
import com.intellij.ml.inline.completion.impl.lock.completionPipelineReadAction
import com.intellij.ml.inline.completion.impl.postprocessing.MLCompletionPipelineProvider
import com.intellij.ml.inline.completion.impl.postprocessing.MLCompletionPostprocessingPipeline
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.progress.checkCanceled
import kotlinx.coroutines.flow.firstOrNull
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
abstract class MLCompletionRequestExecutor<Context : MLCompletionContext, Request : MLCompletionRequest> {
  protected abstract suspend fun getPipelineProvider(request: Request): MLCompletionPipelineProvider

  /**
   * A null task, like a null context from composeContext, makes computeNewProposal return null
   * without calling the model.
   */
  protected abstract suspend fun createExecutionTask(
    request: Request, context: Context, cacheKey: LightweightCacheKey
  ): MLCompletionTask<List<RawMLCompletionProposal>>?

  protected abstract suspend fun getCaches(request: Request): MLInlineCompletionCache

  protected abstract suspend fun composeContext(request: Request): Context?

  suspend fun run(request: Request): AnalyzedMLCompletionProposal? {
    val caches = getCaches(request)
    val pipelineProvider = getPipelineProvider(request)
    val pipeline = pipelineProvider.provide()
    val editor = request.parameters.editor
    // The key is computed once, up front, so every cache lookup and every cacheAnalyzed call in
    // Runner uses this same key.
    val cacheKey = completionPipelineReadAction(editor, MLCompletionRequestExecutorRunInitialCacheKeyClosure(editor, request))
    val snapshot = LightweightEditorSnapshot.of(editor)
    checkCanceled()
    val proposal = Runner(request, pipeline, caches, cacheKey).doRun()
    // The proposal is dropped if the editor state changed while it was being computed
    return proposal.takeIf { snapshot == LightweightEditorSnapshot.of(editor) }
  }

  private inner class Runner(
    private val request: Request,
    private val pipeline: MLCompletionPostprocessingPipeline,
    private val caches: MLInlineCompletionCache,
    private val initialCacheKey: LightweightCacheKey
  ) {
    suspend fun doRun(): AnalyzedMLCompletionProposal? {
      // Cache hits are returned whatever allowModelCall says; that flag only controls whether the
      // model is called.
      return getAndProcessProposalsFromCache() ?: return request.parameters.takeIf { it.allowModelCall }?.let {
        computeNewProposal()
      }
    }

    private suspend fun computeNewProposal(): AnalyzedMLCompletionProposal? {
      val context = composeContext(request) ?: return null
      val project = context.requestSnapshot.project
      val proposalTask = createExecutionTask(request, context, initialCacheKey) ?: return null
      // Only the first list the task's flow emits is used. If the flow emits nothing, an empty
      // list still goes through the pipeline, and its first analyzed result, if any, is cached
      // under the initial key.
      return MLCompletionTaskExecutor.getInstance(project).execute(proposalTask)
        .firstOrNull()
        .orEmpty()
        .also { checkCanceled() }
        .let { pipeline.run(it, request).firstOrNull() }
        ?.also { caches.cacheAnalyzed(initialCacheKey, it) }
    }

    private suspend fun getAndProcessProposalsFromCache(): AnalyzedMLCompletionProposal? {
      return getAndProcessAnalyzedProposalFromCache() ?: run {
        checkCanceled()
        getAndProcessRawProposalsFromCache()
      }
    }

    private suspend fun getAndProcessAnalyzedProposalFromCache(): AnalyzedMLCompletionProposal? {
      // runForExactMatchCached runs the pipeline on the cached analyzed proposal before it is
      // returned.
      return caches.getAnalyzed(initialCacheKey)
        ?.let { pipeline.runForExactMatchCached(it) }
        ?.nullizeIfEmptyAndRequestedByDirectCall()
        ?.also { request.sessionLogger.fire(MLCompletionRequestExecutorRunnerGetAndProcessAnalyzedProposalFromCacheClosure2(it)) }
    }

    private suspend fun getAndProcessRawProposalsFromCache(): AnalyzedMLCompletionProposal? {
      // At most two raw proposals are postprocessed. The first analyzed one is stored in the
      // analyzed cache, so a later run with this key takes the analyzed path, and the logger
      // receives the whole analyzed list.
      return caches.getCachedRaw(initialCacheKey)
        .take(2)
        .takeIf { it.isNotEmpty() }
        ?.let { pipeline.run(it, request) }
        ?.takeIf { it.isNotEmpty() }
        ?.also { checkCanceled() }
        ?.let { analyzed ->
          analyzed.first().also { first ->
            caches.cacheAnalyzed(initialCacheKey, first)
            request.sessionLogger.fire(MLCompletionRequestExecutorRunnerGetAndProcessRawProposalsFromCacheClosure2(analyzed))
          }
        }
    }

    private fun AnalyzedMLCompletionProposal.nullizeIfEmptyAndRequestedByDirectCall(): AnalyzedMLCompletionProposal? {
      val isDirectCall = request.parameters.inlineRequest.event is InlineCompletionEvent.DirectCall
      // For a DirectCall event, a blank suggestion counts as a cache miss, so the lookup falls
      // through to the raw cache. Other events keep the blank suggestion.
      return takeIf { !(isDirectCall && suggestion.isBlank()) }
    }
  }

  /**
   * Data-class equality compares both fields, so either a timestamp change or a caret move makes
   * run discard the proposal.
   */
  internal data class LightweightEditorSnapshot(
    val timestamp: Long,
    val caretOffset: Int,
  ) {
    companion object {
      /**
       * Both fields are read inside one completionPipelineReadAction call.
       */
      suspend fun of(editor: Editor): LightweightEditorSnapshot =
        completionPipelineReadAction(editor, MLCompletionRequestExecutorLightweightEditorSnapshotCompanionOfClosure2(editor))
    }
  }
}
