package com.intellij.ml.inline.completion.impl.inline

import com.intellij.lang.Language
import com.intellij.ml.inline.completion.impl.MLCompletionRequest
import com.intellij.ml.inline.completion.impl.diagnostic.CaretCustomLanguage
import com.intellij.ml.inline.completion.impl.diagnostic.IncompatibleUxMode
import com.intellij.ml.inline.completion.impl.diagnostic.SessionMessagePayload
import com.intellij.ml.inline.completion.impl.session.MLCompletionSession
import com.intellij.codeInsight.inline.completion.elements.InlineCompletionElement

internal class MLInlineCompletionProviderLogCaretLanguageClosure(private val language: Language) : () -> SessionMessagePayload {
  override fun invoke(): SessionMessagePayload = CaretCustomLanguage(language)
}

/** Ties the request to the editor's completion session. */
internal class MLInlineCompletionProviderOnRequestInitializedClosure2(private val request: MLCompletionRequest) : () -> Unit {
  override fun invoke() {
    MLCompletionSession.getOrNull(request.parameters.editor)?.onRequestInitialized(request)
  }
}

internal object MLInlineCompletionProviderCheckUxCompatibilityAndGetSuggestionClosure2 : () -> SessionMessagePayload {
  override fun invoke(): SessionMessagePayload = IncompatibleUxMode
}

/** The provider's final say on whether the proposal may stay multi-line. */
internal class MLInlineCompletionProviderCheckUxCompatibilityAndGetSuggestionClosure3(private val provider: MLInlineCompletionProvider) :
  suspend (MLCompletionRequest) -> Boolean {
  override suspend fun invoke(request: MLCompletionRequest): Boolean = provider.finalMultilineAllowedCheck(request)
}

internal object MLCompletionInsertHandlerHandleFirstLineModeSuffixTextClosure : (InlineCompletionElement) -> CharSequence {
  override fun invoke(element: InlineCompletionElement): CharSequence = element.text
}
