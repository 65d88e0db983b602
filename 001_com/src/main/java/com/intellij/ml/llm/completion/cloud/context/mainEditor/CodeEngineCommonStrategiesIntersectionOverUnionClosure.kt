/*
 * Builds an intersection-over-union context-collection strategy for cloud completion by passing
 * IntelliJ-backed providers, together with the languages and configuration fixed at construction,
 * to the shared strategy factory. The per-request input is the project, which feeds the workspace
 * provider. The language, file system and document providers are shared objects. Each call to
 * createStrategy returns a new strategy.
 */
package com.intellij.ml.llm.completion.cloud.context.mainEditor

import ai.grazie.code.features.common.completion.context.strategy.ContextCollectionStrategy
import ai.grazie.code.features.common.completion.context.strategy.IntersectionOverUnionStrategyConfiguration
import ai.grazie.code.features.common.completion.context.strategy.intersectionOverUnionStrategy
import ai.grazie.code.files.model.LanguageSet

import com.intellij.ml.llm.codeEngine.IJFileSystemProvider
import com.intellij.ml.llm.codeEngine.IJLanguageProvider
import com.intellij.ml.llm.codeEngine.IJProjectDocumentProvider
import com.intellij.ml.llm.codeEngine.IJProjectWorkspaceProvider
import com.intellij.ml.llm.codeEngine.IJVirtualPath
import com.intellij.ml.llm.completion.cloud.CloudCompletionRequest

class CodeEngineCommonStrategiesIntersectionOverUnionClosure(
    private val queriedLanguages: LanguageSet,
    private val configuration: IntersectionOverUnionStrategyConfiguration,
) : CodeEngineContextCollectorAdapter() {
    /**
     * Identifies this collector among the other adapters, such as "Repomap" and "FullLineRag".
     */
    override val id: String = "IntersectionOverUnion"

    override suspend fun createStrategy(request: CloudCompletionRequest): ContextCollectionStrategy<IJVirtualPath> {
        return intersectionOverUnionStrategy(
            queriedLanguages = queriedLanguages,
            languageProvider = IJLanguageProvider,
            fileSystemProvider = IJFileSystemProvider.ReadOnly,
            workspaceProvider = request.project.let(::IJProjectWorkspaceProvider),
            documentProvider = IJProjectDocumentProvider,
            completionConfiguration = configuration,
        )
    }
}
