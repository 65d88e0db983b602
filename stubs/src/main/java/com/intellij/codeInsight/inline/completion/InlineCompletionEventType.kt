// Host stand-in: what happens to an inline completion session, told to session listeners.
package com.intellij.codeInsight.inline.completion

import com.intellij.codeInsight.inline.completion.logs.InlineCompletionUsageTracker.ShownEvents.FinishType

sealed class InlineCompletionEventType {
  class Request(val lastInvocation: Long, val request: InlineCompletionRequest, val provider: Class<out InlineCompletionProvider>) :
    InlineCompletionEventType()

  class Show(val element: com.intellij.codeInsight.inline.completion.elements.InlineCompletionElement, val i: Int) : InlineCompletionEventType()

  class Change(private val event: InlineCompletionEvent) : InlineCompletionEventType() {
    fun getEvent(): InlineCompletionEvent = event
  }

  class Hide(val finishType: FinishType, val isCurrentlyDisplaying: Boolean) : InlineCompletionEventType()

  class Insert : InlineCompletionEventType()
}

interface InlineCompletionEventListener {
  fun on(event: InlineCompletionEventType)
}

interface InlineCompletionEventAdapter : InlineCompletionEventListener {
  override fun on(event: InlineCompletionEventType) {
    when (event) {
      is InlineCompletionEventType.Request -> onRequest(event)
      is InlineCompletionEventType.Show -> onShow(event)
      is InlineCompletionEventType.Change -> onChange(event)
      is InlineCompletionEventType.Hide -> onHide(event)
      is InlineCompletionEventType.Insert -> onInsert(event)
    }
  }

  fun onRequest(event: InlineCompletionEventType.Request) {}
  fun onShow(event: InlineCompletionEventType.Show) {}
  fun onChange(event: InlineCompletionEventType.Change) {}
  fun onHide(event: InlineCompletionEventType.Hide) {}
  fun onInsert(event: InlineCompletionEventType.Insert) {}
}
