// Host stand-in: the inline completion handler of an editor. It asks the first enabled provider for a
// suggestion, shows it through Host.show, follows typing through the provider's update manager and inserts it.
package com.intellij.codeInsight.inline.completion

import com.intellij.codeInsight.inline.completion.elements.InlineCompletionElement
import com.intellij.codeInsight.inline.completion.elements.InlineCompletionSkipTextElement
import com.intellij.codeInsight.inline.completion.session.InlineCompletionSession
import com.intellij.codeInsight.inline.completion.suggestion.InlineCompletionSuggestionUpdateManager.UpdateResult
import com.intellij.codeInsight.inline.completion.suggestion.InlineCompletionVariant
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.Key
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiDocumentManager
import host.Host
import host.HostComponentManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch

object InlineCompletion {
  private val KEY = Key.create<InlineCompletionHandler>("inline.completion.handler")

  fun install(editor: Editor, scope: CoroutineScope): InlineCompletionHandler =
    InlineCompletionHandler(editor, scope).also { editor.putUserData(KEY, it) }

  /** The editor's handler; the launcher installs one on first use. */
  fun getHandlerOrNull(editor: Editor): InlineCompletionHandler? = editor.getUserData(KEY)
    ?: install(editor, (ApplicationManager.getApplication() as HostComponentManager).childScope("inline completion"))
}

class InlineCompletionHandler(val editor: Editor, private val scope: CoroutineScope) {
  private val log = Logger.getInstance(InlineCompletionHandler::class.java)

  /** Lets an open session follow the event, else starts a session with the first enabled provider; the job computes it. */
  fun invokeEvent(event: InlineCompletionEvent): Job? {
    val current = InlineCompletionSession.getOrNull(editor)
    if (current != null && event !is InlineCompletionEvent.DirectCall && event !is InlineCompletionEvent.ManualCall) {
      val snapshot = current.snapshot
      if (snapshot != null) {
        when (val result = current.provider.suggestionUpdateManager.update(event, snapshot)) {
          is UpdateResult.Changed -> {
            current.snapshot = result.snapshot
            show(current, result.snapshot.elements)
            return null
          }
          UpdateResult.Same -> return null
          UpdateResult.Invalidated -> hide()
        }
      }
    }
    val candidates = InlineCompletionProvider.extensions()
      .filter { event !is InlineCompletionEvent.ManualCall || it.id == event.providerId }
    val provider = candidates.firstOrNull { runCatching { it.isEnabled(event) }.onFailure { e -> log.error(e) }.getOrDefault(false) }
                   ?: return null.also { if (event is InlineCompletionEvent.DirectCall) Host.show("inline completion: no enabled provider of ${candidates.map { it.id.id }}") }
    val request = event.toRequest() ?: return null
    hide()
    val session = InlineCompletionSession(editor, provider, request)
    editor.putUserData(SESSION_KEY, session)
    return scope.launch {
      val variant = provider.getSuggestion(request).getVariants().firstOrNull()
      val elements = variant?.elements?.toList().orEmpty()
      if (elements.all { it.text.isEmpty() }) {
        Host.show("inline completion in ${request.file.name} at ${request.endOffset}: no suggestion")
        if (InlineCompletionSession.getOrNull(editor) === session) hide()
      }
      else {
        session.snapshot = InlineCompletionVariant.Snapshot(variant!!.data, elements)
        show(session, elements)
      }
    }
  }

  private fun show(session: InlineCompletionSession, elements: List<InlineCompletionElement>) {
    val text = elements.joinToString("") { if (it is InlineCompletionSkipTextElement) "[${it.text}]" else it.text }
    Host.show("inline completion in ${session.request.file.name} at ${editor.caretModel.offset}: $text")
  }

  /** Inserts the shown suggestion at the caret: text elements are typed, skipped ones only moved over. */
  fun insert() {
    val session = InlineCompletionSession.getOrNull(editor) ?: return
    val snapshot = session.snapshot ?: return
    hide()
    val document = editor.document
    val start = editor.caretModel.offset
    var offset = start
    for (element in snapshot.elements) {
      if (element !is InlineCompletionSkipTextElement) document.insertString(offset, element.text)
      offset += element.text.length
    }
    editor.caretModel.moveToOffset(offset)
    val file = editor.project?.let { PsiDocumentManager.getInstance(it).getPsiFile(document) } ?: session.request.file
    val environment = InlineCompletionInsertEnvironment(editor, file, TextRange(start, offset), session.request, snapshot.data)
    session.provider.insertHandler.afterInsertion(environment, snapshot.elements)
    Host.show("inline completion inserted: ${document.getText(TextRange(start, offset))}")
  }

  fun hide() {
    editor.putUserData(SESSION_KEY, null)
  }

  private companion object {
    val SESSION_KEY: Key<InlineCompletionSession> = InlineCompletionSession.KEY
  }
}
