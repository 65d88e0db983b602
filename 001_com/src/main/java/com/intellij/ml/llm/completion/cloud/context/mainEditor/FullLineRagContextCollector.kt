/*
 * Builds a full-line RAG context strategy. It combines the stored language set and configuration
 * with IntelliJ providers for the project of each request, including editor activity, and a
 * StarCoder text encoder. The workspace and editor activity providers are created fresh from
 * request.project on each call. The encoder is fetched from StarCoderEncoderService at that same
 * moment. The collector also overrides maxFiles with a fixed limit.
 */
package com.intellij.ml.llm.completion.cloud.context.mainEditor

import ai.grazie.code.features.common.completion.context.strategy.ContextCollectionStrategy
import ai.grazie.code.features.common.completion.context.strategy.FullLineRagStrategyConfiguration
import ai.grazie.code.features.common.completion.context.strategy.fullLineRagStrategy
import ai.grazie.code.files.model.LanguageSet

import com.intellij.ml.llm.codeEngine.IJEditorActivityProvider
import com.intellij.ml.llm.codeEngine.IJFileSystemProvider
import com.intellij.ml.llm.codeEngine.IJLanguageProvider
import com.intellij.ml.llm.codeEngine.IJProjectDocumentProvider
import com.intellij.ml.llm.codeEngine.IJProjectWorkspaceProvider
import com.intellij.ml.llm.codeEngine.IJVirtualPath
import com.intellij.ml.llm.completion.cloud.CloudCompletionRequest

class FullLineRagContextCollector(
    private val queriedLanguages: LanguageSet,
    private val configuration: FullLineRagStrategyConfiguration,
) : CodeEngineContextCollectorAdapter() {
    override val id: String = "FullLineRag"

    /**
     * Overrides the base adapter's maxFiles with a fixed cap of 12 for this collector.
     */
    override val maxFiles: Int = 12

    override suspend fun createStrategy(request: CloudCompletionRequest): ContextCollectionStrategy<IJVirtualPath> {
        return fullLineRagStrategy(
            queriedLanguages = queriedLanguages,
            languageProvider = IJLanguageProvider,
            fileSystemProvider = IJFileSystemProvider.ReadOnly,
            workspaceProvider = IJProjectWorkspaceProvider(request.project),
            editorActivityProvider = IJEditorActivityProvider(request.project),
            documentProvider = IJProjectDocumentProvider,
            textEncoder = StarCoderEncoderService.instance.getOrLoad(),
            completionConfiguration = configuration,
        )
    }
}
