package com.intellij.ml.inline.completion.impl.lang

import com.intellij.codeInsight.inline.completion.InlineCompletionRequest
import com.intellij.lang.Language
import com.intellij.psi.util.PsiUtilCore

object MLCompletionLanguageUtils {
  /** The language at the caret: the element's own language when it has one, else the file's. */
  fun getMostAccurateLanguage(request: InlineCompletionRequest): Language {
    val element = request.file.findElementAt((request.endOffset - 1).coerceAtLeast(0)) ?: PsiUtilCore.getElementAtOffset(request.file, request.endOffset)
    val language = runCatching { element.language }.getOrNull()
    return if (language == null || language == Language.ANY) request.file.language else language
  }
}

fun getMostAccurateLanguage(request: InlineCompletionRequest): Language = MLCompletionLanguageUtils.getMostAccurateLanguage(request)
