package com.intellij.ml.inline.completion.impl.diagnostic

import com.intellij.codeInsight.inline.completion.logs.InlineCompletionLogsContainer
import com.intellij.ml.diagnostics.SessionEvent
import com.intellij.openapi.Disposable
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.util.Disposer
import com.intellij.platform.project.ProjectId
import java.util.concurrent.CopyOnWriteArrayList

/** One report of a completion session, with the session's logs container. */
class MLCompletionEvent(
  override val projectId: ProjectId?,
  override val requestId: Long,
  override val payload: SessionMessagePayload,
  val logsContainer: InlineCompletionLogsContainer?,
) : SessionEvent<SessionMessagePayload> {
  override val featureId: String get() = payload.inlineCompletionFeature.featureId
}

/** Hears every report of completion sessions. */
fun interface MLCompletionEventListener {
  fun onEvent(event: MLCompletionEvent)

  companion object {
    val EP_NAME: ExtensionPointName<MLCompletionEventListener> = ExtensionPointName.create("com.intellij.ml.inline.completion.eventListener")

    internal val added = CopyOnWriteArrayList<MLCompletionEventListener>()
  }
}

/** Adds a listener of session reports until the disposable is disposed. */
fun addMLCompletionEventsListener(listener: MLCompletionEventListener, disposable: Disposable) {
  MLCompletionEventListener.added += listener
  Disposer.register(disposable) { MLCompletionEventListener.added -= listener }
}

/** A context that can describe itself for diagnostics. */
interface DiagnosableContext {
  fun provideDiagnosticMessage(timeToAssemble: kotlin.time.Duration): ContextMessage
}
