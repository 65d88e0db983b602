package com.intellij.ml.llm.completion.cloud.inline.removals

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.event.DocumentEvent
import com.intellij.openapi.editor.event.DocumentListener
import com.intellij.openapi.util.Key

/**
 * The text removed last in an editor's document; it is followed from the first time it is asked for.
 */
class EditorRemovalsHistory private constructor() : DocumentListener {
  @Volatile
  private var lastRemoved: String? = null

  /** The last line of the text removed last, or null when nothing was removed. */
  val lastRemovedLine: String?
    get() = lastRemoved?.substringAfterLast('\n')

  override fun documentChanged(event: DocumentEvent) {
    if (event.oldLength > 0 && event.newLength == 0) lastRemoved = event.oldFragment.toString()
  }

  companion object {
    private val KEY = Key.create<EditorRemovalsHistory>("cloud.completion.removals.history")

    fun get(editor: Editor): EditorRemovalsHistory? = editor.getUserData(KEY) ?: synchronized(editor) {
      editor.getUserData(KEY) ?: EditorRemovalsHistory().also {
        editor.document.addDocumentListener(it)
        editor.putUserData(KEY, it)
      }
    }
  }
}
