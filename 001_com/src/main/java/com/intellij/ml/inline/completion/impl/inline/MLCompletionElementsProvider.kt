package com.intellij.ml.inline.completion.impl.inline

import com.intellij.codeInsight.inline.completion.InlineCompletionRequest
import com.intellij.codeInsight.inline.completion.elements.InlineCompletionElement
import com.intellij.codeInsight.inline.completion.elements.InlineCompletionGrayTextElement
import com.intellij.ml.inline.completion.impl.AnalyzedMLCompletionProposal
import com.intellij.ml.inline.completion.impl.kit.MLCompletionHintDisplayPolicy
import com.intellij.ml.inline.completion.impl.configuration.MLCompletionSettings
import com.intellij.openapi.editor.Editor

/** The elements a suggestion is shown with; highlighted text is grey text here, since the editor colours nothing. */
internal object MLCompletionElementsProvider {
  fun getElements(request: InlineCompletionRequest, editor: Editor, text: String, proposal: AnalyzedMLCompletionProposal): List<InlineCompletionElement> =
    listOf(InlineCompletionGrayTextElement(text))
}

/** The shortcut hint shown after a suggestion, when the settings and the language allow it. */
internal object MLCompletionInlineHintUtils {
  class ShortcutHintElement(override val text: String = "") : InlineCompletionElement

  fun buildShortcutHintElements(request: InlineCompletionRequest, suggestion: String, policy: MLCompletionHintDisplayPolicy): List<InlineCompletionElement> {
    val settings = MLCompletionSettings.getInstance()
    if (policy == MLCompletionHintDisplayPolicy.HIDE || !settings.isInlineHintEnabled || suggestion.isBlank()) return emptyList()
    return listOf(ShortcutHintElement())
  }
}
