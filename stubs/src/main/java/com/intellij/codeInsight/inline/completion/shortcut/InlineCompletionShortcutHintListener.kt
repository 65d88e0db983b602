// Host stand-in: what a plug-in tells the hint that shows the shortcut of inserting an inline completion.
package com.intellij.codeInsight.inline.completion.shortcut

import com.intellij.openapi.editor.Editor

interface InlineCompletionShortcutHintListener {
  fun choiceMade() {}
  fun choiceShown() {}
  fun shouldShowChoice(): Boolean = false
  fun shouldHideHint(editor: Editor): Boolean = false
  fun isHintDisabled(): Boolean = false
}

/** The renderer of the shortcut hint drawn after the line's end. */
abstract class InlineCompletionShortcutHintRendererBase(val text: String)
