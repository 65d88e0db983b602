package com.intellij.ml.inline.completion.impl.diagnostic

import com.intellij.ml.inline.completion.impl.StreamingProposal
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import kotlinx.coroutines.flow.asFlow

/**
 * The answer the completion diagnostics set for a project instead of a model's: while a text is set, completion
 * clients answer with it, streamed a character at a time.
 */
@Service(Service.Level.PROJECT)
class MLCompletionDiagnosticsMockService {
  @Volatile
  var mockedText: String? = null

  val mockedResponse: List<StreamingProposal>?
    get() = mockedText?.let { text ->
      listOf(StreamingProposal(InlineEditDiagnosticsMockServiceBuildStreamingProposalInlinedMapClosure2(
        InlineEditDiagnosticsMockServiceBuildStreamingProposalInlinedMapClosure(text.asIterable().asFlow()))))
    }

  companion object {
    fun getInstance(project: Project): MLCompletionDiagnosticsMockService = project.service()
  }
}
