package com.intellij.ml.llm.completion.cloud.inline

import com.intellij.codeInsight.inline.completion.InlineCompletionProviderID
import com.intellij.codeInsight.inline.completion.InlineCompletionProviderPresentation
import com.intellij.codeInsight.inline.completion.InlineCompletionRequest
import com.intellij.lang.Language
import com.intellij.ml.inline.completion.impl.cache.MLInlineCompletionCache
import com.intellij.ml.inline.completion.impl.inline.MLCompletionInsertHandler
import com.intellij.ml.inline.completion.impl.inline.MLCompletionSuggestionUpdateManager
import com.intellij.ml.inline.completion.impl.kit.MLCompletionLanguageKit
import com.intellij.ml.llm.completion.cloud.CloudCompletionRequest
import com.intellij.ml.llm.completion.cloud.execution.CloudCompletionCache
import com.intellij.ml.llm.completion.cloud.kit.CloudCompletionLanguageKit
import com.intellij.ml.llm.completion.cloud.settings.CloudCompletionSettings
import com.intellij.ml.llm.completion.impl.CloudMagicWandImpl
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import kotlinx.coroutines.CoroutineScope
import java.util.UUID
import javax.swing.JComponent
import javax.swing.JLabel

/** The extension of the request's file, or null for a file without one. */
fun InlineCompletionRequest.getFileExtension(): String? = file.virtualFile?.extension

/** Names cloud completion in the tooltip of its suggestions. */
internal object CloudInlineCompletionProviderPresentation : InlineCompletionProviderPresentation {
  override fun getTooltip(project: Project?): JComponent = JLabel("Cloud code completion")
}

internal class CloudInlineCompletionInsertHandler(id: InlineCompletionProviderID) : MLCompletionInsertHandler(id) {
  override fun getLanguageKit(language: Language): MLCompletionLanguageKit? = CloudCompletionLanguageKit.get(language)

  override fun getCoroutineScope(project: Project): CoroutineScope = project.service<CloudCompletionProjectScope>().scope

  override fun getCacheService(project: Project): MLInlineCompletionCache = CloudCompletionCache.getInstance(project)
}

internal class CloudSuggestionUpdateManager(id: InlineCompletionProviderID) : MLCompletionSuggestionUpdateManager(id) {
  override fun getLanguageKit(language: Language): MLCompletionLanguageKit? = CloudCompletionLanguageKit.get(language)

  override fun getCacheService(project: Project): MLInlineCompletionCache = CloudCompletionCache.getInstance(project)
}

/** The coroutines cloud completion starts for a project, cancelled when the project closes. */
@Service(Service.Level.PROJECT)
internal class CloudCompletionProjectScope(val scope: CoroutineScope)

/**
 * Shows in the editor that cloud completion computes a suggestion, while the indicator setting is on.
 */
internal class CloudInlineProgressIndicator(private val request: CloudCompletionRequest) {
  suspend fun <T> displayDuring(block: suspend () -> T): T {
    if (!CloudCompletionSettings.getInstance().completionIndicator) return block()
    val editor = request.parameters.editor
    val token = UUID.randomUUID().toString()
    CloudMagicWandImpl.start(editor, token)
    try {
      return block()
    }
    finally {
      CloudMagicWandImpl.stop(editor, token)
    }
  }
}
