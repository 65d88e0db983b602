// Host stand-in: the kind of editor inline completion runs in; the launcher's editors are main editors.
package com.intellij.codeInsight.inline.completion.editor

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.EditorKind

enum class InlineCompletionEditorType(private val lookup: Boolean) {
  MAIN_EDITOR(true), XDEBUGGER(false), COMMIT_MESSAGES(true), AI_ASSISTANT_CHAT_INPUT(false), TERMINAL(false), UNKNOWN(false);

  fun supportsLookupCompletion(): Boolean = lookup

  companion object {
    fun get(editor: Editor): InlineCompletionEditorType = if (editor.editorKind == EditorKind.MAIN_EDITOR) MAIN_EDITOR else UNKNOWN
  }
}
