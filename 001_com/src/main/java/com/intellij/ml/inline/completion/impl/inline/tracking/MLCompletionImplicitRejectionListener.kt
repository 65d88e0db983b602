/*
 * Counts consecutive implicit rejections of shown inline completions, per language. A request
 * stores the language and clears the flags. Show and partial-acceptance events set those flags,
 * and hide reports to the tracker for the stored language. Escape, full selection or any earlier
 * next-word or next-line insertion resets the counter. Every other finish type counts as one more
 * implicit rejection.
 */
package com.intellij.ml.inline.completion.impl.inline.tracking

import com.intellij.codeInsight.inline.completion.InlineCompletionEvent.InsertNextLine
import com.intellij.codeInsight.inline.completion.InlineCompletionEvent.InsertNextWord
import com.intellij.codeInsight.inline.completion.InlineCompletionEventAdapter
import com.intellij.codeInsight.inline.completion.InlineCompletionEventType.Change
import com.intellij.codeInsight.inline.completion.InlineCompletionEventType.Hide
import com.intellij.codeInsight.inline.completion.InlineCompletionEventType.Request
import com.intellij.codeInsight.inline.completion.InlineCompletionEventType.Show
import com.intellij.codeInsight.inline.completion.logs.InlineCompletionUsageTracker.ShownEvents.FinishType
import com.intellij.ml.inline.completion.impl.lang.getMostAccurateLanguage
import com.intellij.util.concurrency.annotations.RequiresEdt
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
class MLCompletionImplicitRejectionListener : InlineCompletionEventAdapter {
  private var languageId: String? = null
  private var wasShown = false
  private var wasPartiallySelected = false

  @RequiresEdt
  override fun onRequest(event: Request) {
    languageId = getMostAccurateLanguage(event.request).getID()
    wasShown = false
    wasPartiallySelected = false
  }

  @RequiresEdt
  override fun onShow(event: Show) {
    wasShown = true
  }

  @RequiresEdt
  override fun onChange(event: Change) {
    val evt = event.getEvent()
    // Only next-word and next-line insertions count as partial acceptance; other change events
    // leave the flag as it is.
    if (evt is InsertNextWord || evt is InsertNextLine) {
      wasPartiallySelected = true
    }
  }

  @RequiresEdt
  override fun onHide(event: Hide) {
    // A session that was never shown reports nothing and keeps its state until the next request
    // clears it.
    if (!wasShown) {
      return
    }
    updateTracker { tracker ->
      when (event.finishType) {
        FinishType.ESCAPE_PRESSED,
        FinishType.SELECTED
          -> tracker.resetConsecutiveImplicitRejections()

        else -> {
          if (wasPartiallySelected) {
            tracker.resetConsecutiveImplicitRejections()
          } else {
            tracker.onCompletionImplicitlyRejected()
          }
        }
      }
    }
    // After a reset, wasShown is false, so a second hide without a new request reports nothing.
    reset()
  }

  private inline fun updateTracker(action: (MLCompletionUsageTracker) -> Unit) {
    // Nothing is reported when no request has set the language.
    val language = languageId ?: return
    val tracker = MLCompletionUsageTracker.getOrCreate(language)
    action(tracker)
  }

  private fun reset() {
    wasShown = false
    wasPartiallySelected = false
    languageId = null
  }
}
