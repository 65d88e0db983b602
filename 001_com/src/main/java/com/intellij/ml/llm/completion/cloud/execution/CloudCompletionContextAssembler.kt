/*
 * Builds the completion context for a cloud request after a debounce, and lets a trigger model
 * stop the request first. Half of the debounce delay passes before the trigger model is asked.
 * After that a child coroutine is launched with the full delay while the client's composeContext
 * runs and is timed. A null from either the trigger check or the client makes the result null.
 * Otherwise the chosen collector is logged and a context message with the assembly time goes to
 * the session logger.
 */
package com.intellij.ml.llm.completion.cloud.execution

import com.intellij.ml.inline.completion.execution.MLCompletionContext
import com.intellij.ml.inline.completion.impl.control.trigger.TriggerModelManager
import com.intellij.ml.inline.completion.impl.diagnostic.ContextMessage
import com.intellij.ml.inline.completion.impl.diagnostic.DiagnosableContext
import com.intellij.ml.inline.completion.impl.diagnostic.MLCompletionLogger
import com.intellij.ml.llm.completion.cloud.CloudCompletionRequest
import com.intellij.ml.llm.completion.cloud.client.CloudCompletionClient
import com.intellij.ml.llm.completion.cloud.execution.controlModels.disablableByRegistry
import com.intellij.ml.llm.completion.cloud.inline.debounce.CloudCompletionDebounce
import com.intellij.openapi.diagnostic.thisLogger
import kotlin.time.Duration
import kotlin.time.measureTimedValue
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal object CloudCompletionContextAssembler {
  private val LOG = MLCompletionLogger(thisLogger())

  suspend fun <Context : MLCompletionContext> assembleContextWithDelayOrNull(request: CloudCompletionRequest,
                                                                             client: CloudCompletionClient<Context>): Context? {
    val debounceDelayOrSkip = CloudCompletionDebounce.contextCollectionDebounce(request.parameters.inlineRequest)
    // The language's trigger model service is wrapped with disablableByRegistry before the manager
    // uses it.
    val triggerModelManager = TriggerModelManager(
      request.sessionLogger,
      request.languageKit.triggerModelService.disablableByRegistry()
    )
    // coroutineScope returns only after the launched child coroutine and the timed composeContext
    // have both finished.
    val timed = coroutineScope {
      // the trigger model is consulted after half of the debounce has passed
      delay(debounceDelayOrSkip / 2)
      // Returning null here makes timed null, so the elvis below exits the method before any
      // context is built.
      if (!triggerModelManager.shouldInvokeModel(request)) return@coroutineScope null
      launch(block = CloudCompletionContextAssemblerAssembleContextWithDelayOrNullClosure2x1(debounceDelayOrSkip))
      measureTimedValue { client.composeContext(request) }
    } ?: return null
    val (context, time) = timed
    // The client may produce no context, and in that case nothing is logged or sent.
    context ?: return null
    LOG.debug("Chosen context collector: ${request.languageKit.contextCollector.id}")
    request.sessionLogger.fire { createContextMessage(context, time) }
    return context
  }

  /**
   * Diagnosable contexts build their own message from the time; any other context gets a message
   * that carries only the time and empty fields.
   */
  private fun createContextMessage(context: MLCompletionContext, timeToAssemble: Duration): ContextMessage {
    return when (context) {
      is DiagnosableContext -> context.provideDiagnosticMessage(timeToAssemble)
      else -> ContextMessage(timeToAssemble, "", "", "", null, emptyList(), null)
    }
  }
}
