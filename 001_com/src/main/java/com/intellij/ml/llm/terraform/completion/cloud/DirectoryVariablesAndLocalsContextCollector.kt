/*
 * Builds the context collection strategy that gathers Terraform (HCL) variables and locals for
 * cloud completion. createStrategy wires IntelliJ-backed language, file system, workspace,
 * document and text search providers into hclDirectoryVariablesAndLocalsStrategy with its default
 * configuration.
 */
package com.intellij.ml.llm.terraform.completion.cloud

import ai.grazie.code.features.common.completion.context.strategy.ContextCollectionStrategy
import ai.grazie.code.features.hcl.completion.HclDirectoryVariablesAndLocalsStrategyConfiguration
import ai.grazie.code.features.hcl.completion.hclDirectoryVariablesAndLocalsStrategy
import ai.grazie.code.features.hcl.completion.providers.RegexHclVariablesProvider

import com.intellij.ml.llm.codeEngine.IJFileSystemProvider
import com.intellij.ml.llm.codeEngine.IJLanguageProvider
import com.intellij.ml.llm.codeEngine.IJProjectDocumentProvider
import com.intellij.ml.llm.codeEngine.IJProjectWorkspaceProvider
import com.intellij.ml.llm.codeEngine.IJTextSearchProvider
import com.intellij.ml.llm.codeEngine.IJVirtualPath
import com.intellij.ml.llm.completion.cloud.CloudCompletionRequest
import com.intellij.ml.llm.completion.cloud.context.mainEditor.CodeEngineContextCollectorAdapter

class DirectoryVariablesAndLocalsContextCollector : CodeEngineContextCollectorAdapter() {
  override val id: String = "DirectoryVariablesAndLocals"

  /**
   * A fresh set of providers is built on each call, bound to the request's project.
   */
  override suspend fun createStrategy(request: CloudCompletionRequest): ContextCollectionStrategy<IJVirtualPath> {
    val workspaceProvider = IJProjectWorkspaceProvider(request.project)
    val languageProvider = IJLanguageProvider
    val fileSystemProvider = IJFileSystemProvider.ReadOnly
    val documentProvider = IJProjectDocumentProvider
    // Text search shares the same workspace provider instance as the strategy, so both work over
    // the same project workspace.
    val textSearch = IJTextSearchProvider.Plain(request.project, workspaceProvider)
    // The variables provider reads documents through the same document provider that the strategy
    // itself receives.
    val hclVariablesProvider = RegexHclVariablesProvider(documentProvider)

    return hclDirectoryVariablesAndLocalsStrategy<IJVirtualPath>(
      languageProvider = languageProvider,
      fileSystemProvider = fileSystemProvider,
      workspaceProvider = workspaceProvider,
      documentProvider = documentProvider,
      textSearch = textSearch,
      hclVariablesProvider = hclVariablesProvider,
      configuration = HclDirectoryVariablesAndLocalsStrategyConfiguration(),
    )
  }
}
