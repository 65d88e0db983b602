// Host stand-in: the inline completion API (grey text shown at the caret). Providers registered at
// com.intellij.inline.completion.provider are asked in order; the first enabled one gives the suggestion,
// which the launcher's handler shows through Host.show and can insert into the document.
package com.intellij.codeInsight.inline.completion

import com.intellij.codeInsight.inline.completion.elements.InlineCompletionElement
import com.intellij.codeInsight.inline.completion.suggestion.InlineCompletionSuggestion
import com.intellij.codeInsight.inline.completion.suggestion.InlineCompletionSuggestionUpdateManager
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.util.TextRange
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.openapi.editor.Editor
import com.intellij.psi.PsiFile
import kotlinx.coroutines.delay
import kotlin.time.Duration
import javax.swing.JComponent

data class InlineCompletionProviderID(val id: String)

interface InlineCompletionProviderPresentation {
  fun getTooltip(project: com.intellij.openapi.project.Project?): JComponent? = null

  companion object {
    fun dummy(provider: InlineCompletionProvider): InlineCompletionProviderPresentation = object : InlineCompletionProviderPresentation {}
  }
}

interface InlineCompletionProvider {
  val id: InlineCompletionProviderID

  suspend fun getSuggestion(request: InlineCompletionRequest): InlineCompletionSuggestion

  fun isEnabled(event: InlineCompletionEvent): Boolean

  val insertHandler: InlineCompletionInsertHandler get() = DefaultInlineCompletionInsertHandler.INSTANCE

  val suggestionUpdateManager: InlineCompletionSuggestionUpdateManager get() = InlineCompletionSuggestionUpdateManager.Default.INSTANCE

  val providerPresentation: InlineCompletionProviderPresentation get() = InlineCompletionProviderPresentation.dummy(this)

  companion object {
    @JvmField
    val EP_NAME: ExtensionPointName<InlineCompletionProvider> = ExtensionPointName.create("com.intellij.inline.completion.provider")

    fun extensions(): List<InlineCompletionProvider> = EP_NAME.extensionList
  }
}

/** A provider that waits for its debounce delay before it computes the suggestion. */
abstract class DebouncedInlineCompletionProvider : InlineCompletionProvider {
  protected abstract suspend fun getDebounceDelay(request: InlineCompletionRequest): Duration

  abstract suspend fun getSuggestionDebounced(request: InlineCompletionRequest): InlineCompletionSuggestion

  override suspend fun getSuggestion(request: InlineCompletionRequest): InlineCompletionSuggestion {
    delay(getDebounceDelay(request))
    return getSuggestionDebounced(request)
  }
}

/** What an insertion did: the inserted range of the editor's document, with the suggestion's data. */
class InlineCompletionInsertEnvironment(
  val editor: Editor,
  val file: PsiFile,
  val insertedRange: TextRange,
  val request: InlineCompletionRequest? = null,
  private val variantData: UserDataHolderBase? = null,
) : UserDataHolderBase() {
  override fun <T : Any?> getUserData(key: com.intellij.openapi.util.Key<T>): T? = super.getUserData(key) ?: variantData?.getUserData(key)
}

interface InlineCompletionInsertHandler {
  fun afterInsertion(environment: InlineCompletionInsertEnvironment, elements: List<InlineCompletionElement>)
}

open class DefaultInlineCompletionInsertHandler : InlineCompletionInsertHandler {
  override fun afterInsertion(environment: InlineCompletionInsertEnvironment, elements: List<InlineCompletionElement>) {}

  companion object {
    @JvmField
    val INSTANCE: DefaultInlineCompletionInsertHandler = DefaultInlineCompletionInsertHandler()
  }
}
