package com.intellij.ml.llm.completion.cloud.client.mainEditor

import com.intellij.ml.inline.completion.impl.StreamingProposal
import com.intellij.ml.llm.completion.cloud.CloudCompletionRequest
import com.intellij.ml.llm.completion.cloud.context.mainEditor.CloudCompletionContext

/**
 * Answers with the proposals the completion diagnostics set instead of calling a model.
 */
class MockedCloudCompletionService(private val proposals: List<StreamingProposal>) : MainEditorCloudCompletionClient {
  override val name: String = "Mocked by Diagnostics"

  override suspend fun composeContext(request: CloudCompletionRequest): CloudCompletionContext = CloudCompletionContext.composeLightweightFrom(request)

  override suspend fun getVariants(context: CloudCompletionContext): List<StreamingProposal> = proposals
}
