// Host stand-in: what starts or changes an inline completion session.
package com.intellij.codeInsight.inline.completion

import com.intellij.codeInsight.lookup.LookupElement
import com.intellij.codeInsight.lookup.LookupEvent
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.editor.Caret
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.TextRange
import com.intellij.openapi.util.UserDataHolder
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.PsiFile
import java.util.concurrent.atomic.AtomicLong

class InlineCompletionRequest(
  val event: InlineCompletionEvent,
  val file: PsiFile,
  val editor: Editor,
  val document: Document,
  val startOffset: Int,
  val endOffset: Int,
  val lookupElement: LookupElement? = null,
) : UserDataHolderBase() {
  val requestId: Long = ids.incrementAndGet()

  private companion object {
    val ids = AtomicLong()
  }
}

sealed class TypingEvent(val typed: String, val range: TextRange) {
  class OneSymbol(typed: String, range: TextRange) : TypingEvent(typed, range)
  class NewLine(typed: String, range: TextRange) : TypingEvent(typed, range)
  class PairedEnclosureInsertion(typed: String, range: TextRange) : TypingEvent(typed, range)
}

sealed interface InlineCompletionEvent {
  fun toRequest(): InlineCompletionRequest?

  /** An explicit call of inline completion (the action). */
  class DirectCall(val editor: Editor, val caret: Caret = editor.caretModel.currentCaret, val context: DataContext? = null) :
    InlineCompletionEvent {
    override fun toRequest(): InlineCompletionRequest? = requestAt(this, editor)
  }

  class DocumentChange(val typing: TypingEvent, val editor: Editor) : InlineCompletionEvent {
    override fun toRequest(): InlineCompletionRequest? = requestAt(this, editor)
  }

  sealed interface InlineLookupEvent : InlineCompletionEvent {
    val event: LookupEvent
    val topLevelEditor: Editor get() = event.lookup!!.editor
    override fun toRequest(): InlineCompletionRequest? = requestAt(this, topLevelEditor, event.item)
  }

  class LookupChange(override val event: LookupEvent) : InlineLookupEvent

  class LookupCancelled(val editor: Editor, override val event: LookupEvent) : InlineLookupEvent

  class SuggestionInserted(val editor: Editor, val providerId: InlineCompletionProviderID) : InlineCompletionEvent {
    override fun toRequest(): InlineCompletionRequest? = requestAt(this, editor)
  }

  class TemplateInserted(val editor: Editor) : InlineCompletionEvent {
    override fun toRequest(): InlineCompletionRequest? = requestAt(this, editor)
  }

  class Backspace(val editor: Editor) : InlineCompletionEvent {
    override fun toRequest(): InlineCompletionRequest? = requestAt(this, editor)
  }

  class InsertNextWord(val editor: Editor) : InlineCompletionEvent {
    override fun toRequest(): InlineCompletionRequest? = null
  }

  class InsertNextLine(val editor: Editor) : InlineCompletionEvent {
    override fun toRequest(): InlineCompletionRequest? = null
  }

  /** A call of one provider by code, with data the caller passes on. */
  class ManualCall(val editor: Editor, val providerId: InlineCompletionProviderID, val additionalData: UserDataHolder) : InlineCompletionEvent {
    override fun toRequest(): InlineCompletionRequest? = requestAt(this, editor)

    companion object
  }
}

private fun requestAt(event: InlineCompletionEvent, editor: Editor, lookupElement: LookupElement? = null): InlineCompletionRequest? {
  val project = editor.project ?: return null
  val file = PsiDocumentManager.getInstance(project).getPsiFile(editor.document) ?: return null
  val offset = editor.caretModel.offset
  return InlineCompletionRequest(event, file, editor, editor.document, offset, offset, lookupElement)
}
