package com.intellij.ml.inline.completion.execution

import com.intellij.ml.inline.completion.impl.AnalyzedMLCompletionProposal
import com.intellij.ml.inline.completion.impl.diagnostic.AddCachedProposals
import com.intellij.ml.inline.completion.impl.diagnostic.PluginCacheType
import com.intellij.ml.inline.completion.impl.diagnostic.SessionMessagePayload
import com.intellij.openapi.editor.Editor

/** A proposal answered from the analyzed cache. */
internal class MLCompletionRequestExecutorRunnerGetAndProcessAnalyzedProposalFromCacheClosure2(private val proposal: AnalyzedMLCompletionProposal) :
  () -> SessionMessagePayload {
  override fun invoke(): SessionMessagePayload = AddCachedProposals(listOf(proposal), PluginCacheType.Analyzed)
}

/** Proposals answered from the raw cache, after the pipeline. */
internal class MLCompletionRequestExecutorRunnerGetAndProcessRawProposalsFromCacheClosure2(private val proposals: List<AnalyzedMLCompletionProposal>) :
  () -> SessionMessagePayload {
  override fun invoke(): SessionMessagePayload = AddCachedProposals(proposals, PluginCacheType.Raw)
}

/** The editor's document stamp and caret offset, read together. */
internal class MLCompletionRequestExecutorLightweightEditorSnapshotCompanionOfClosure2(private val editor: Editor) :
  () -> MLCompletionRequestExecutor.LightweightEditorSnapshot {
  override fun invoke(): MLCompletionRequestExecutor.LightweightEditorSnapshot =
    MLCompletionRequestExecutor.LightweightEditorSnapshot(editor.document.modificationStamp, editor.caretModel.offset)
}
