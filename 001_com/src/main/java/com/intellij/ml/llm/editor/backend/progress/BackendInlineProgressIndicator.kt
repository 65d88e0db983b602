package com.intellij.ml.llm.editor.backend.progress

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.editor.Editor
import java.util.concurrent.ConcurrentHashMap

/**
 * Tracks the requests that run for each editor, so the editor can show that the AI is working while any runs.
 */
@Service(Service.Level.APP)
class BackendInlineProgressIndicator {
  private val running = ConcurrentHashMap<Editor, MutableSet<String>>()

  fun startIndicator(editor: Editor, token: String) {
    running.computeIfAbsent(editor) { ConcurrentHashMap.newKeySet() }.add(token)
  }

  fun stopIndicator(editor: Editor, token: String) {
    running.computeIfPresent(editor) { _, tokens -> tokens.apply { remove(token) }.takeIf { it.isNotEmpty() } }
  }

  fun isShown(editor: Editor): Boolean = running[editor]?.isNotEmpty() == true

  companion object {
    fun getInstance(): BackendInlineProgressIndicator = service()
  }
}
