/*
 * Records the text range of an accepted inline suggestion and classifies the next edit to that
 * document. A deletion that ends exactly at the range's end and starts at or after its start
 * counts as trimming from the end; any other change counts as untouched. Each result goes to the
 * usage tracker. One listener per document is stored in the document's user data and is registered
 * as a document listener when it is created. Every entry point asserts that it is running on the
 * EDT.
 */
package com.intellij.ml.inline.completion.impl.inline.tracking

import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.event.DocumentEvent
import com.intellij.openapi.editor.event.DocumentListener
import com.intellij.openapi.util.Key
import com.intellij.openapi.util.TextRange
import com.intellij.util.concurrency.ThreadingAssertions
import com.intellij.util.concurrency.annotations.RequiresEdt
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
class MLCompletionAcceptedFirstUserActionListener(private val tracker: MLCompletionUsageTracker) : DocumentListener {
  /**
   * Holds a range only between recordAcceptedSuggestion and the next change to the document, and
   * is null otherwise.
   */
  private var lastInsertedRange: TextRange? = null

  @RequiresEdt
  fun recordAcceptedSuggestion(insertedRange: TextRange) {
    ThreadingAssertions.assertEventDispatchThread()
    lastInsertedRange = insertedRange
  }

  // Only the first document change after an accepted suggestion is classified.
  @RequiresEdt
  override fun documentChanged(event: DocumentEvent) {
    ThreadingAssertions.assertEventDispatchThread()
    val range = this.lastInsertedRange ?: return

    // A replacement with shorter text also counts as a deletion. For example, with range [10,20),
    // offset 15, old length 5 and new length 0, the deletion ends at 20, which equals the range
    // end, so the suggestion counts as trimmed.
    val isDeletion = event.getNewLength() - event.getOldLength() < 0
    val deletionStart = event.getOffset()
    val deletionEnd = deletionStart + event.getOldLength()
    val isSuggestionTrimmedFromEnd = isDeletion
                                     && range.getStartOffset() <= deletionStart
                                     && deletionEnd == range.getEndOffset()

    if (isSuggestionTrimmedFromEnd) {
      tracker.onSuggestionImmediatelyTrimmedFromEnd()
    }
    else {
      tracker.onSuggestionImmediatelyUntouched()
    }
    // Clearing the range makes later edits return early until another suggestion is recorded.
    this.lastInsertedRange = null
  }

  companion object {
    private val KEY: Key<MLCompletionAcceptedFirstUserActionListener?> = Key.create("ml.completion.accepted.first.user.action.listener")

    @RequiresEdt
    fun getOrCreate(document: Document, tracker: MLCompletionUsageTracker): MLCompletionAcceptedFirstUserActionListener {
      ThreadingAssertions.assertEventDispatchThread()
      // An existing listener is returned as it is, so it keeps the tracker it was created with and
      // the tracker argument goes unused.
      var listener = document.getUserData<MLCompletionAcceptedFirstUserActionListener?>(KEY)
      if (listener != null) {
        return listener
      }

      listener = MLCompletionAcceptedFirstUserActionListener(tracker)
      document.addDocumentListener(listener)
      document.putUserData<MLCompletionAcceptedFirstUserActionListener?>(KEY, listener)
      return listener
    }
  }
}
