/*
 * Collects detailed logs for inline completions served by the cloud provider. The
 * application-level service keeps one mutable holder for the current request. Inline completion
 * events, delivered through the listener that createInlineCompletionListener builds, replace and
 * fill that holder. ML completion events, delivered through the listener registered at
 * construction, attach the prompt context when their request id matches. On insert or hide, the
 * suggestion, offsets and duration go to InlineCompletionDetailsCollector, and a logged insert is
 * handed to a project service to be tracked over several delays. onRequest must run first for each
 * request, because it is where the holder is marked valid and given its id.
 */
package com.intellij.ml.llm.completion.cloud.logs

import com.intellij.codeInsight.inline.completion.InlineCompletionEventAdapter
import com.intellij.codeInsight.inline.completion.InlineCompletionEventType
import com.intellij.codeInsight.inline.completion.logs.InlineCompletionUsageTracker
import com.intellij.codeInsight.inline.completion.session.InlineCompletionContext
import com.intellij.ml.inline.completion.impl.MLCompletionProposalsDetails
import com.intellij.ml.inline.completion.impl.diagnostic.AddCachedProposals
import com.intellij.ml.inline.completion.impl.diagnostic.ContextMessage
import com.intellij.ml.inline.completion.impl.diagnostic.MLCompletionEvent
import com.intellij.ml.inline.completion.impl.diagnostic.MLCompletionEventListener
import com.intellij.ml.inline.completion.impl.diagnostic.addMLCompletionEventsListener
import com.intellij.ml.llm.completion.cloud.context.mainEditor.CloudCompletionContext
import com.intellij.ml.llm.completion.cloud.inline.CloudInlineCompletionProvider
import com.intellij.openapi.Disposable
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.editor.impl.editorIdOrNull
import java.lang.ref.WeakReference
import java.time.Duration
import kotlin.math.min

@Service(Service.Level.APP)
internal class InlineCompletionDetailedService : Disposable {

  /**
   * Both listeners read this field. It is replaced by a new instance, not cleared, on each request
   * and after an insert or hide finishes, so no state carries over between requests.
   */
  var holder: InlineCompletionLogsDetailsHolder = InlineCompletionLogsDetailsHolder()

  init {
    // Passing this as the disposable ties the listener's lifetime to the service.
    addMLCompletionEventsListener(createCodeCompletionLLMCListener(), disposable = this)
  }

  fun createCodeCompletionLLMCListener(): MLCompletionEventListener {
    return object : MLCompletionEventListener {
      override fun onEvent(event: MLCompletionEvent) {
        if (!holder.isValid) {
          return
        }
        val requestId = event.requestId
        // holder.requestId is only set for cloud-provider requests, so ML events for any other
        // request are ignored here.
        if (requestId != holder.requestId) {
          return
        }
        val payload = event.payload
        when (payload) {
          is AddCachedProposals -> {
            // Only the first cached proposal is read. A missing proposal, missing details, or a
            // CONTEXT entry of any other type stores nothing. The local holder shadows the field,
            // which is why the assignment below is qualified.
            val proposal = payload.proposals.firstOrNull()
            val holder = proposal?.details
            val readContext = if (proposal != null && holder != null) holder[MLCompletionProposalsDetails.CONTEXT] else null
            if (readContext !is CloudCompletionContext) return
            val prefix = readContext.prefix.string
            val suffix = readContext.suffix.string
            val filepath = readContext.filepath.string

            val context = readContext.items.map {
              LogsContextItem(
                type = it.name,
                filepath = it.filepath,
                content = it.content
              )
            }
            val language = readContext.requestSnapshot.languageKit.languageSettings.language
            this@InlineCompletionDetailedService.holder.contextMessage =
              LogContextMessage(prefix, suffix, filepath, language, context)
          }
          is ContextMessage -> {
            // This builds the same LogContextMessage directly from the payload, so whichever
            // context event arrives last overwrites the stored message.
            val prefix = payload.prefix
            val suffix = payload.suffix
            val filepath = payload.filepath
            val language = payload.language
            val context = payload.items.map {
              LogsContextItem(
                type = it.type,
                filepath = it.filepath,
                content = it.content
              )
            }
            holder.contextMessage = LogContextMessage(prefix, suffix, filepath, language, context)
          }
          else -> {}
        }

      }
    }
  }

  /**
   * The returned listener is not registered here; the caller must attach it for the holder to be
   * filled.
   */
  fun createInlineCompletionListener(): InlineCompletionEventAdapter {
    return object : InlineCompletionEventAdapter {
      override fun onShow(event: InlineCompletionEventType.Show) {
        if (!holder.isValid) {
          return
        }
        holder.wasShown = true
      }

      override fun onRequest(event: InlineCompletionEventType.Request) {
        // A new holder is created for every request. For a non-cloud provider it stays invalid, so
        // every other callback returns early until the next request.
        holder = InlineCompletionLogsDetailsHolder()
        if (event.provider == CloudInlineCompletionProvider::class.java) {
          holder.isValid = true
          holder.requestId = event.requestId
          holder.requestTime = System.currentTimeMillis()
          holder.editorRef = WeakReference(event.request.editor)
        }
      }

      override fun onComputed(event: InlineCompletionEventType.Computed) {
        if (!holder.isValid) {
          return
        }
        // Only the first variant's text is recorded.
        if (event.variantIndex == 0) {
          holder.suggestionElements.append(event.element.text)
        }
      }

      override fun onChange(event: InlineCompletionEventType.Change) {
        if (!holder.isValid) {
          return
        }
        if (event.variantIndex == 0) {
          val newText = event.elements.joinToString(separator = "") { it.text }
          // Change carries the full current element list, so the buffer is replaced rather than
          // appended to.
          holder.suggestionElements.clear().append(newText)
        }
      }

      override fun onInsert(event: InlineCompletionEventType.Insert) {
        if (!holder.isValid) {
          return
        }
        val requestId = holder.requestId ?: return
        val startTime = holder.requestTime ?: return
        val duration = System.currentTimeMillis() - startTime
        val finalSuggestion = holder.suggestionElements.toString()
        val editor = holder.editorRef?.get() ?: return
        val context = InlineCompletionContext.getOrNull(editor) ?: return
        // The offsets are kept on the holder because onAfterInsert reads them after the context
        // may be gone.
        holder.contextStartOffset = context.startOffset()
        holder.contextEndOffset = context.endOffset()
        val start = holder.contextStartOffset ?: return
        val end = holder.contextEndOffset ?: return

        // min copes with reversed offsets. For example, start 120 and end 100 give offsetStart
        // 100, and an inserted "foo()" of length 5 gives offsetEnd 105.
        val offsetStart = min(start, end)
        val wasLogged = InlineCompletionDetailsCollector.logSuggestion(
          project = editor.project,
          requestId = requestId,
          sessionDuration = duration,
          offsetStart = offsetStart,
          offsetEnd = offsetStart + finalSuggestion.length,
          insertedText = finalSuggestion,
          finishType = InlineCompletionUsageTracker.ShownEvents.FinishType.SELECTED
        )
        holder.wasLogged = wasLogged
        // Setting wasInserted makes onHide skip this session, so it is not logged a second time as
        // a hide.
        holder.wasInserted = true
        holder.insertedText = finalSuggestion
      }

      override fun onAfterInsert(event: InlineCompletionEventType.AfterInsert) {
        if (!holder.isValid) {
          return
        }
        val insertOffset = holder.contextStartOffset ?: return
        val endOffset = holder.contextEndOffset ?: return
        val requestId = holder.requestId ?: return
        val editor = holder.editorRef?.get() ?: return
        val editorId = editor.editorIdOrNull() ?: return
        val finalSuggestion = holder.insertedText ?: return
        val project = editor.project ?: return

        // Tracking only starts when the collector accepted the suggestion in onInsert. Every
        // earlier guard must also pass, or the holder is left as is.
        if (holder.wasLogged) {
          project.service<InlineCompletionDetailedStateTracker>()
            .track(requestId, editorId, endOffset, insertOffset, finalSuggestion, getDurations())
        }
        // The request is finished, so later events see an invalid holder until the next onRequest.
        holder = InlineCompletionLogsDetailsHolder()
      }

      override fun onHide(event: InlineCompletionEventType.Hide) {
        // Only sessions that were shown, not inserted and belong to a cloud request are logged on
        // hide.
        if (!holder.wasShown || holder.wasInserted || !holder.isValid) return
        val requestId = holder.requestId ?: return
        val requestTime = holder.requestTime ?: return

        val duration = System.currentTimeMillis() - requestTime
        val finishType = event.finishType

        val suggestion = holder.suggestionElements.toString()

        val editor = holder.editorRef?.get() ?: return
        val context = InlineCompletionContext.getOrNull(editor) ?: return

        holder.contextStartOffset = context.startOffset()
        holder.contextEndOffset = context.endOffset()

        val start = holder.contextStartOffset ?: return
        val end = holder.contextEndOffset ?: return

        val offsetStart = min(start, end)

        // Nothing was inserted, so the logged range is empty at offsetStart, while the shown
        // suggestion text is still sent.
        holder.wasLogged = InlineCompletionDetailsCollector.logSuggestion(
          project = editor.project,
          requestId = requestId,
          sessionDuration = duration,
          offsetStart = offsetStart,
          offsetEnd = offsetStart,
          insertedText = suggestion,
          finishType = finishType
        )

        holder = InlineCompletionLogsDetailsHolder()
      }

      private fun getDurations(): List<Duration> {
        val app = ApplicationManager.getApplication()
        // Unit tests use a single 100 ms delay. Otherwise tracking gets checkpoints at 10 s, 30 s,
        // 1 min and 5 min.
        return if (app.isUnitTestMode) listOf(Duration.ofMillis(100))
        else listOf(Duration.ofSeconds(10), Duration.ofSeconds(30), Duration.ofMinutes(1), Duration.ofMinutes(5))
      }
    }
  }


  /**
   * There is nothing to release here; the ML listener was registered with this service as its
   * disposable.
   */
  override fun dispose() {}

}
