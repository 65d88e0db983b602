package com.intellij.ml.inline.completion.impl.logs

import com.intellij.ml.inline.completion.impl.control.ControlModelBypassReason
import com.intellij.ml.inline.completion.impl.diagnostic.FilterModelOutcome
import com.intellij.ml.inline.completion.impl.diagnostic.SessionMessagePayload
import com.intellij.ml.inline.completion.impl.diagnostic.TriggerModelOutcome

private val RANDOM_PASSES = setOf(ControlModelBypassReason.RANDOM_PASS, ControlModelBypassReason.ONLY_TRIGGER_RANDOM_PASS)

/** Whether the filter model let the request through as a random pass. */
internal class EventsToLogsContainerListenerOnEventIsFilterModelRandomPassClosure2(private val payload: SessionMessagePayload) : () -> Boolean {
  override fun invoke(): Boolean = payload is FilterModelOutcome.Bypassed && payload.bypassReason in RANDOM_PASSES
}

/** Whether the trigger model let the request through as a random pass. */
internal class EventsToLogsContainerListenerOnEventIsTriggerModelRandomPassClosure2(private val payload: SessionMessagePayload) : () -> Boolean {
  override fun invoke(): Boolean = payload is TriggerModelOutcome.Bypassed && payload.bypassReason in RANDOM_PASSES
}

/** The log pairs of the event's payload. */
internal class EventsToLogsContainerListenerOnEventClosure1x1(
  private val listener: EventsToLogsContainerListener,
  private val event: com.intellij.ml.inline.completion.impl.diagnostic.MLCompletionEvent,
) : () -> List<com.intellij.internal.statistic.eventLog.events.EventPair<*>> {
  override fun invoke(): List<com.intellij.internal.statistic.eventLog.events.EventPair<*>> = with(listener) { event.payload.toLogs() }
}
