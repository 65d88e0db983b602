// Host stand-in: the inline completion shown on an editor now.
package com.intellij.codeInsight.inline.completion.session

import com.intellij.codeInsight.inline.completion.InlineCompletionProvider
import com.intellij.codeInsight.inline.completion.InlineCompletionRequest
import com.intellij.codeInsight.inline.completion.suggestion.InlineCompletionVariant
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.Key

class InlineCompletionSession(val editor: Editor, val provider: InlineCompletionProvider, val request: InlineCompletionRequest) {
  /** The variant shown, once the provider answered. */
  @Volatile var snapshot: InlineCompletionVariant.Snapshot? = null

  val context: InlineCompletionContext = InlineCompletionContext(this)

  companion object {
    internal val KEY = Key.create<InlineCompletionSession>("inline.completion.session")

    fun getOrNull(editor: Editor): InlineCompletionSession? = editor.getUserData(KEY)
  }
}

class InlineCompletionContext(private val session: InlineCompletionSession) {
  val editor: Editor get() = session.editor

  /** The text insertion would type: the text elements, without the skipped ones. */
  fun textToInsert(): String = session.snapshot?.elements.orEmpty()
    .filterNot { it is com.intellij.codeInsight.inline.completion.elements.InlineCompletionSkipTextElement }.joinToString("") { it.text }

  /** Where the suggestion starts: the offset of the request. */
  fun startOffset(): Int? = session.request.endOffset

  /** Where the suggestion ends, once it is shown: its start plus the text it would insert. */
  fun endOffset(): Int? = startOffset()?.plus(textToInsert().length)

  companion object {
    fun getOrNull(editor: Editor): InlineCompletionContext? = InlineCompletionSession.getOrNull(editor)?.context
  }
}
