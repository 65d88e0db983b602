package com.intellij.ml.inline.completion.impl.diagnostic

import com.intellij.codeInsight.inline.completion.InlineCompletionRequest
import com.intellij.codeInsight.inline.completion.logs.InlineCompletionLogsContainer
import com.intellij.ml.diagnostics.DiagnosticEvents
import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.project.ProjectId
import com.intellij.platform.project.projectIdOrNull

/**
 * Reports what a completion session does: each payload goes to the diagnostics window, to the session listeners
 * (which fill the logs container) and, as text, to the debug log.
 */
class MLCompletionSessionEventsReporter(
  val projectId: ProjectId?,
  val requestId: Long,
  val logsContainer: InlineCompletionLogsContainer?,
) {
  @OptIn(kotlin.experimental.ExperimentalTypeInference::class)
  @OverloadResolutionByLambdaReturnType
  fun fire(payload: () -> SessionMessagePayload) {
    val event = MLCompletionEvent(projectId, requestId, payload(), logsContainer)
    if (LOG.isDebugEnabled) event.payload.toTextMessage()?.let { LOG.debug("[$requestId] ${it.text}") }
    DiagnosticEvents.log(event)
    for (listener in MLCompletionEventListener.EP_NAME.extensionList + MLCompletionEventListener.added) {
      try {
        listener.onEvent(event)
      }
      catch (e: Throwable) {
        LOG.errorIfNotMessage(e)
      }
    }
  }

  /** A free-form line about the session, for the debug log only. */
  @JvmName("fireText")
  fun fire(text: () -> String) {
    if (LOG.isDebugEnabled) LOG.debug("[$requestId] ${text()}")
  }

  companion object {
    private val LOG = MLCompletionLogger(Logger.getInstance(MLCompletionSessionEventsReporter::class.java))

    fun create(request: InlineCompletionRequest): MLCompletionSessionEventsReporter =
      MLCompletionSessionEventsReporter(request.file.project.projectIdOrNull(), request.requestId, InlineCompletionLogsContainer.get(request.editor))
  }
}
