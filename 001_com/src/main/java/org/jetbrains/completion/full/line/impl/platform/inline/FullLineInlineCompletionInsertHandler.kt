package org.jetbrains.completion.full.line.impl.platform.inline

import com.intellij.codeInsight.inline.completion.InlineCompletionProviderID
import com.intellij.lang.Language
import com.intellij.ml.inline.completion.impl.cache.MLInlineCompletionCache
import com.intellij.ml.inline.completion.impl.inline.MLCompletionInsertHandler
import com.intellij.ml.inline.completion.impl.kit.MLCompletionLanguageKit
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import kotlinx.coroutines.CoroutineScope
import org.jetbrains.completion.full.line.impl.platform.request.engine.FullLineCompletionCache
import org.jetbrains.completion.full.line.language.supporters.FullLineLanguageSupporter

internal class FullLineInlineCompletionInsertHandler(id: InlineCompletionProviderID) : MLCompletionInsertHandler(id) {
  override fun getLanguageKit(language: Language): MLCompletionLanguageKit? = FullLineLanguageSupporter.getInstance(language)

  override fun getCoroutineScope(project: Project): CoroutineScope = project.service<FullLineProjectScope>().scope

  override fun getCacheService(project: Project): MLInlineCompletionCache = FullLineCompletionCache.getInstance(project)
}

/** The coroutines local completion starts for a project, cancelled when the project closes. */
@Service(Service.Level.PROJECT)
internal class FullLineProjectScope(val scope: CoroutineScope)
