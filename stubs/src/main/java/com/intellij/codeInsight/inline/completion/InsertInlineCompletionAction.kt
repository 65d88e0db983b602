// Host stand-in: the action (Tab) that inserts the inline completion shown in the editor.
package com.intellij.codeInsight.inline.completion

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys

class InsertInlineCompletionAction : AnAction() {
  override fun actionPerformed(e: AnActionEvent) {
    val editor = e.getData(CommonDataKeys.EDITOR) ?: return
    InlineCompletion.getHandlerOrNull(editor)?.insert()
  }
}
