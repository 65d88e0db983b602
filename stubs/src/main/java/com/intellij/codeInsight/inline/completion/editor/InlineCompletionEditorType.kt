// Host stand-in: the kind of editor inline completion runs in; the launcher's editors are main editors, unless the
// host's terminal or debugger marks its editor with KEY.
package com.intellij.codeInsight.inline.completion.editor

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.EditorKind
import com.intellij.openapi.util.Key

enum class InlineCompletionEditorType(private val lookup: Boolean) {
  MAIN_EDITOR(true), XDEBUGGER(false), COMMIT_MESSAGES(true), AI_ASSISTANT_CHAT_INPUT(false), TERMINAL(false), UNKNOWN(false);

  fun supportsLookupCompletion(): Boolean = lookup

  companion object {
    @JvmField
    val KEY: Key<InlineCompletionEditorType> = Key.create("inline.completion.editor.type")

    fun get(editor: Editor): InlineCompletionEditorType = editor.getUserData(KEY) ?: if (editor.editorKind == EditorKind.MAIN_EDITOR) MAIN_EDITOR else UNKNOWN
  }
}
