/*
 * Records how an inserted inline completion suggestion survives later edits by logging the text at
 * its range after each given delay. `track` builds a range marker covering the already-typed
 * prefix plus the final suggestion. It then launches a job in the per-editor scope that the base
 * service keeps under the companion key. Each delay gets its own concurrent check, and the marker
 * is disposed once all checks end or the job is cancelled.
 */
package com.intellij.ml.llm.completion.cloud.logs

import com.intellij.codeInsight.inline.completion.logs.AbstractEditorTrackingService
import com.intellij.codeInsight.inline.completion.logs.EditorTrackingScope
import com.intellij.openapi.application.readAction
import com.intellij.openapi.components.Service
import com.intellij.openapi.editor.impl.EditorId
import com.intellij.openapi.editor.impl.findEditorOrNull
import com.intellij.openapi.util.Key
import com.intellij.openapi.util.TextRange
import java.time.Duration
import kotlin.math.min
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Service(Service.Level.PROJECT)
class InlineCompletionDetailedStateTracker(cs: CoroutineScope) :
    AbstractEditorTrackingService(cs, EDITOR_TRACKER_SCOPE_KEY) {

  internal fun track(
    requestId: Long,
    editorId: EditorId,
    initialOffset: Int,
    insertOffset: Int,
    finalSuggestion: String,
    durations: List<Duration>,
  ) {
    val editor = editorId.findEditorOrNull() ?: return
    // If the insert offset lies before the initial offset, the start moves back to it and the
    // prefix is empty.
    val actualInitialOffset = min(initialOffset, insertOffset)
    val suggestionPrefix = editor.document.getText(TextRange(actualInitialOffset, insertOffset))
    val suggestion = suggestionPrefix + finalSuggestion
    // End is clamped to the document: start 10, suggestion length 20 and document length 25 give
    // end 25.
    val rangeMarker =
      editor.document.createRangeMarker(
        actualInitialOffset,
        min(actualInitialOffset + suggestion.length, editor.document.textLength),
      )
    getOrCreateEditorScope(editor).launch {
      // Logs the tracked text once per duration; the marker is released after all checks finish.
      try {
        // `coroutineScope` waits for every child, so the `finally` block disposes the marker only
        // after the last check.
        coroutineScope {
          durations.forEach { duration ->
            launch {
              // Delays run concurrently from launch, not one after another: durations of 1s and 5s
              // check at 1s and 5s.
              delay(duration.toMillis().milliseconds)
              val editor = editorId.findEditorOrNull() ?: return@launch
              if (editor.isDisposed) {
                return@launch
              }
              readAction {
                // An invalid marker or a range that edits have shrunk to nothing yields empty
                // text, and nothing is logged.
                val resultText =
                  if (rangeMarker.isValid) {
                    rangeMarker.document.getText(rangeMarker.textRange)
                  } else {
                    ""
                  }
                if (resultText.isNotEmpty()) {
                  InlineCompletionDetailsCollector.logSuggestionInsertedState(
                    requestId,
                    duration.toMillis(),
                    rangeMarker.startOffset,
                    rangeMarker.endOffset,
                    resultText,
                  )
                }
              }
            }
          }
        }
      } finally {
        rangeMarker.dispose()
      }
    }
  }

  private companion object {
    private val EDITOR_TRACKER_SCOPE_KEY: Key<EditorTrackingScope> = Key.create("inline.completion.detailed.state.tracker.scope")
  }
}
