// Host stand-in: the per-session logs of inline completion. The stand-in sends nothing: the container keeps
// the pairs the providers add, so they can be read back.
package com.intellij.codeInsight.inline.completion.logs

import com.intellij.internal.statistic.eventLog.events.EventField
import com.intellij.internal.statistic.eventLog.events.EventPair
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.Key
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.util.concurrent.CopyOnWriteArrayList

class InlineCompletionLogsContainer {
  enum class Phase(val description: String) {
    INLINE_API_STARTING("Inline API starting"),
    CONTEXT_COLLECTION("Context collection"),
    COMPLETION_MODEL_EXECUTION("Model execution"),
    POSTPROCESSING_BEFORE_FILTER_MODEL("Postprocessing before filter model"),
    PROVIDER_FINISHING("Provider finishing"),
    INLINE_API_FINISHING("Inline API finishing"),
  }

  private val pairs = CopyOnWriteArrayList<EventPair<*>>()
  private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
  @Volatile var isFullLogs: Boolean = false
    private set
  @Volatile var isCloudLogsShare: Boolean = false
    private set

  val logs: List<EventPair<*>> get() = pairs.toList()

  fun add(value: EventPair<*>) {
    pairs += value
  }

  fun addAsync(block: suspend () -> List<EventPair<*>>) {
    scope.launch { pairs += block() }
  }

  fun forceFullLogs() {
    isFullLogs = true
  }

  fun setCloudLogsShare() {
    isCloudLogsShare = true
  }

  companion object {
    private val KEY = Key.create<InlineCompletionLogsContainer>("inline.completion.logs.container")

    fun get(editor: Editor): InlineCompletionLogsContainer? = editor.getUserData(KEY)

    fun create(editor: Editor): InlineCompletionLogsContainer = InlineCompletionLogsContainer().also { editor.putUserData(KEY, it) }
  }
}

abstract class PhasedLogs(val phase: InlineCompletionLogsContainer.Phase) {
  private val registered = mutableListOf<EventField<*>>()

  val fields: List<EventField<*>> get() = registered

  fun <T> register(field: EventField<T>): EventField<T> {
    registered += field
    return field
  }
}

interface InlineCompletionSessionLogsEP {
  val logGroups: List<PhasedLogs>
}

object InlineCompletionUsageTracker {
  object ShownEvents {
    enum class FinishType {
      SELECTED, TYPED, ESCAPE_PRESSED, KEY_PRESSED, INVALIDATED, MOUSE_PRESSED, CARET_CHANGED, DOCUMENT_CHANGED, EDITOR_REMOVED,
      FOCUS_LOST, EMPTY, ERROR, OTHER
    }
  }
}
