/*
 * Collects the debounced document-change signals: each one recomputes the line mapping under a
 * read action, posts it as an Update event, and refreshes editor notifications when the modified
 * state changes.
 */
package com.intellij.go.performance.profiler.lineHints

import com.intellij.openapi.application.readAction
import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.atomic.AtomicReference

internal class LineMappingCollector<T>(
  private val highlighter: GoLineHighlighter,
  private val wasModified: AtomicReference<Boolean?>,
) : FlowCollector<Unit> {
  override suspend fun emit(value: Unit) {
    // With no mapper there is nothing to recompute.
    val mapper = highlighter.mapper ?: return
    val newMapping = readAction { mapper.computeMapping(highlighter.document) }
    highlighter.events.trySend(GoLineHighlighter.HighlighterEvent.Update(newMapping))
    val isModified = mapper.hasModifiedMapping()
    // Example: if the stored value is false and the mapping is now modified, it becomes true and
    // notifications refresh; a following true changes nothing.
    if (isModified != wasModified.get()) {
      wasModified.set(isModified)
      highlighter.updateEditorNotifications()
    }
  }
}
