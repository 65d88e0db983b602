// Host stand-in: what happens to an inline completion session, told to session listeners.
package com.intellij.codeInsight.inline.completion

import com.intellij.codeInsight.inline.completion.logs.InlineCompletionUsageTracker.ShownEvents.FinishType

sealed class InlineCompletionEventType {
  class Request(val lastInvocation: Long, val request: InlineCompletionRequest, val provider: Class<out InlineCompletionProvider>) :
    InlineCompletionEventType() {
    val requestId: Long get() = request.requestId
  }

  /** An element of a variant is computed. */
  class Computed(val element: com.intellij.codeInsight.inline.completion.elements.InlineCompletionElement, val variantIndex: Int) :
    InlineCompletionEventType()

  class Show(val element: com.intellij.codeInsight.inline.completion.elements.InlineCompletionElement, val i: Int) : InlineCompletionEventType()

  class Change(private val event: InlineCompletionEvent) : InlineCompletionEventType() {
    fun getEvent(): InlineCompletionEvent = event

    /** The variant the change is of, and its elements after it. */
    var variantIndex: Int = 0
    var elements: List<com.intellij.codeInsight.inline.completion.elements.InlineCompletionElement> = emptyList()
  }

  class Hide(val finishType: FinishType, val isCurrentlyDisplaying: Boolean) : InlineCompletionEventType()

  class Insert : InlineCompletionEventType()

  /** The insertion is done: the document holds the inserted text. */
  class AfterInsert : InlineCompletionEventType()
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
      is InlineCompletionEventType.Computed -> onComputed(event)
      is InlineCompletionEventType.AfterInsert -> onAfterInsert(event)
    }
  }

  fun onRequest(event: InlineCompletionEventType.Request) {}
  fun onShow(event: InlineCompletionEventType.Show) {}
  fun onChange(event: InlineCompletionEventType.Change) {}
  fun onHide(event: InlineCompletionEventType.Hide) {}
  fun onInsert(event: InlineCompletionEventType.Insert) {}
  fun onComputed(event: InlineCompletionEventType.Computed) {}
  fun onAfterInsert(event: InlineCompletionEventType.AfterInsert) {}
}
