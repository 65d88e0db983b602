/*
 * Serves main-editor cloud completion: builds a lightweight context from the request, sends its
 * prefix to the cloud text completion task as English, and wraps each returned string as a
 * streaming proposal.
 */
package com.intellij.ml.llm.completion.cloud.client.mainEditor

import ai.grazie.nlp.langs.Language

import com.intellij.ml.inline.completion.impl.StreamingProposal
import com.intellij.ml.llm.completion.cloud.CloudCompletionRequest
import com.intellij.ml.llm.completion.cloud.context.mainEditor.CloudCompletionContext
import com.intellij.ml.llm.completion.impl.CloudCompletionTextNetworkImpl
import com.intellij.openapi.project.Project

import kotlinx.coroutines.flow.flowOf

object GrazieProCompletionClient : MainEditorCloudCompletionClient {

  override val name: String = "Grazie Pro"

  override suspend fun composeContext(request: CloudCompletionRequest): CloudCompletionContext {
    return CloudCompletionContext.composeLightweightFrom(request)
  }

  override suspend fun getVariants(context: CloudCompletionContext): List<StreamingProposal> {
    // Only the prefix text is sent, with the language fixed to English, under the request
    // snapshot's project.
    val anyCompletions = CloudCompletionTextNetworkImpl.sendTextCompletionsTask(
      context.requestSnapshot.project,
      CloudTextCompletionData(context.prefix.string, Language.ENGLISH))

    @Suppress("UNCHECKED_CAST")
    val completions = anyCompletions as Array<String>
    // Each proposal's flow emits exactly one chunk holding the whole string; an empty result gives
    // no proposals.
    return completions.map { StreamingProposal(flowOf(StreamingProposal.Data(it))) }
  }
}
