/*
 * Bundles what an ML inline completion run needs to know about one request: the editor, the file,
 * the caret offset, the PSI element at that offset, and flags derived from the language kit and
 * the triggering event. The companion builder reads PSI, so it must be called under a read lock.
 * It takes every value from the InlineCompletionRequest and always leaves the deprecated lookup
 * item prefix null.
 */
package com.intellij.ml.inline.completion.impl

import com.intellij.codeInsight.inline.completion.InlineCompletionEvent
import com.intellij.codeInsight.inline.completion.InlineCompletionRequest
import com.intellij.codeInsight.lookup.LookupElement
import com.intellij.lang.Language
import com.intellij.ml.inline.completion.impl.kit.MLCompletionLanguageKit
import com.intellij.ml.inline.completion.impl.kit.MLTextCompletionLanguageKit
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.util.PsiUtilCore
import com.intellij.util.concurrency.annotations.RequiresReadLock
import org.jetbrains.annotations.ApiStatus

data class MLCompletionParameters @ApiStatus.Internal constructor(
  val editor: Editor,
  val file: PsiFile,
  val offset: Int,
  val position: PsiElement,
  val isComment: Boolean,
  val isTextCompletion: Boolean,
  val inlineRequest: InlineCompletionRequest,
  val allowModelCall: Boolean,
  val accurateLanguage: Language,
  @Deprecated("None of the current UX modes support extension of lookup items")
  val lookupItemPrefix: LookupElement?,
) {
  val project: Project
    get() = file.project

  companion object {
    @ApiStatus.Internal
    @RequiresReadLock
    fun buildFrom(
      request: InlineCompletionRequest,
      languageKit: MLCompletionLanguageKit,
      lang: Language,
    ): MLCompletionParameters {
      // Uses the request's end offset, so offset, position and the comment check all refer to the
      // same point.
      val position = PsiUtilCore.getElementAtOffset(request.file, request.endOffset)
      val isComment = languageKit.stringLiteralSupporter.isComment(position, request.endOffset)
      val isTextCompletion = languageKit is MLTextCompletionLanguageKit
      // A comment position counts as text completion even with a code language kit: a code kit
      // plus isComment = true gives isTextCompletion = true. Model calls are allowed for every
      // event except SuggestionInserted.
      return MLCompletionParameters(
        request.editor,
        request.file,
        request.endOffset,
        position,
        isComment,
        isTextCompletion || isComment,
        request,
        request.event !is InlineCompletionEvent.SuggestionInserted,
        lang,
        null,
      )
    }
  }
}
