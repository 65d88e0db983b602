package org.jetbrains.completion.full.line.impl.platform.inline

import com.intellij.codeInsight.inline.completion.InlineCompletionProviderID
import com.intellij.lang.Language
import com.intellij.ml.inline.completion.impl.cache.MLInlineCompletionCache
import com.intellij.ml.inline.completion.impl.inline.MLCompletionSuggestionUpdateManager
import com.intellij.ml.inline.completion.impl.kit.MLCompletionLanguageKit
import com.intellij.openapi.project.Project
import org.jetbrains.completion.full.line.impl.platform.request.engine.FullLineCompletionCache
import org.jetbrains.completion.full.line.language.supporters.FullLineLanguageSupporter

internal class FullLineSuggestionUpdateManager(id: InlineCompletionProviderID) : MLCompletionSuggestionUpdateManager(id) {
  override fun getLanguageKit(language: Language): MLCompletionLanguageKit? = FullLineLanguageSupporter.getInstance(language)

  override fun getCacheService(project: Project): MLInlineCompletionCache = FullLineCompletionCache.getInstance(project)
}
