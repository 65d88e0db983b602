// Host stand-in: the action that asks for inline completion at the caret. Without a window it asks which file and
// caret: "path[:offset[:text]]" (offset defaults to the end of the file; the text is typed there first).
package com.intellij.codeInsight.inline.completion

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.editor.Editor
import com.intellij.codeInsight.inline.completion.TypingEvent
import com.intellij.openapi.util.TextRange
import host.Host
import host.HostEditors

class CallInlineCompletionAction : AnAction("Call Inline Completion") {
  override fun actionPerformed(e: AnActionEvent) {
    val project = e.getData(CommonDataKeys.PROJECT) ?: return
    val editor: Editor = e.getData(CommonDataKeys.EDITOR) ?: run {
      val answer = Host.ask("inline completion: file[:offset[:text to type]]?", HostEditors.firstFile(project)) ?: return
      val parts = answer.split(":", limit = 3)
      val editor = HostEditors.open(project, parts[0]) ?: return Host.show("inline completion: no file ${parts[0]}")
      val offset = parts.getOrNull(1)?.toIntOrNull() ?: editor.document.textLength
      editor.caretModel.moveToOffset(offset)
      val typed = parts.getOrNull(2).orEmpty()
      if (typed.isNotEmpty()) {
        editor.document.insertString(editor.caretModel.offset, typed)
        editor.caretModel.moveToOffset(offset + typed.length)
        InlineCompletion.getHandlerOrNull(editor)?.invokeEvent(InlineCompletionEvent.DocumentChange(TypingEvent.OneSymbol(typed, TextRange.from(offset, typed.length)), editor))
      }
      editor
    }
    InlineCompletion.getHandlerOrNull(editor)?.invokeEvent(InlineCompletionEvent.DirectCall(editor))
  }
}
