/*
 * Builds a strategy that finds similar places through a repo map, with IntelliJ-backed file
 * system, workspace and document providers. The repo map itself is not passed in directly. It
 * comes through a lambda that reads the project's RepoMapOnAllReferencesService, so the service is
 * resolved only when the strategy calls it. That service must have its repoMap set before the
 * strategy uses it. Unlike the other collectors here, this one takes no language set.
 */
package com.intellij.ml.llm.completion.cloud.context.mainEditor

import ai.grazie.code.features.common.completion.context.strategy.ContextCollectionStrategy
import ai.jetbrains.code.features.repomap.RepoMap
import ai.jetbrains.code.features.repomap.completion.context.strategy.SimilarPlacesByRepomapStrategyConfiguration
import ai.jetbrains.code.features.repomap.completion.context.strategy.similarPlacesByRepomapStrategy

import com.intellij.ml.llm.codeEngine.IJFileSystemProvider
import com.intellij.ml.llm.codeEngine.IJProjectDocumentProvider
import com.intellij.ml.llm.codeEngine.IJProjectWorkspaceProvider
import com.intellij.ml.llm.codeEngine.IJVirtualPath
import com.intellij.ml.llm.codeEngine.repomap.everything.RepoMapOnAllReferencesService
import com.intellij.ml.llm.completion.cloud.CloudCompletionRequest
import com.intellij.openapi.components.service
import com.intellij.psi.PsiElement
import com.intellij.psi.SmartPsiElementPointer

class CodeEngineCommonStrategiesRepomapClosure(private val configuration: SimilarPlacesByRepomapStrategyConfiguration) :
    CodeEngineContextCollectorAdapter() {
    override val id: String = "Repomap"

    /**
     * Returns a deferred lookup rather than the map, so createStrategy succeeds even while the map
     * is null. The IllegalStateException from error is thrown only when the strategy invokes the
     * lambda, and every invocation reads the service's current repoMap.
     */
    private fun repoMapProvider(request: CloudCompletionRequest): () -> RepoMap<IJVirtualPath, SmartPsiElementPointer<out PsiElement>> = {
        request.project.service<RepoMapOnAllReferencesService>().repoMap
            ?: error("RepoMap is not initialized")
    }

    override suspend fun createStrategy(request: CloudCompletionRequest): ContextCollectionStrategy<IJVirtualPath> {
        // The repomapProvider and configuration are bound per call to this request, while the file
        // system and document providers are the shared objects.
        return similarPlacesByRepomapStrategy(
            fileSystemProvider = IJFileSystemProvider.ReadOnly,
            workspaceProvider = IJProjectWorkspaceProvider(request.project),
            repomapProvider = repoMapProvider(request),
            documentProvider = IJProjectDocumentProvider,
            completionConfiguration = configuration
        )
    }
}
