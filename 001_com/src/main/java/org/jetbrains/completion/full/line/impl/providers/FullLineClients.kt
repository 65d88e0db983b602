package org.jetbrains.completion.full.line.impl.providers

import com.intellij.ml.inline.completion.impl.diagnostic.MLCompletionDiagnosticsMockService
import org.jetbrains.completion.full.line.language.localModelDescriptor
import org.jetbrains.completion.full.line.providers.FullLineCompletionClient
import org.jetbrains.completion.full.line.request.FullLineRequest

/**
 * The clients that can answer [request]: the diagnostics' mocked answer when one is set, else the local model of the
 * request's language once it is loaded.
 */
fun FullLineCompletionClient.Companion.getSuitable(request: FullLineRequest): List<FullLineCompletionClient> {
  MLCompletionDiagnosticsMockService.getInstance(request.parameters.project).mockedResponse?.let {
    return listOf(MockedFullLineCompletionClient(it))
  }
  val descriptor = request.supporterHolder.supporter.modelSettings?.localModelDescriptor ?: return emptyList()
  return listOfNotNull(LocalFullLineCompletionClient.create(descriptor, request.logsContainer))
}
