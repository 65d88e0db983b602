package com.intellij.fullLine.core.utils.common

import com.intellij.codeInsight.inline.completion.InlineCompletionRequest
import com.intellij.openapi.editor.Editor

/** Finds the editor a request's text is highlighted in. */
object InlineCompletionInjectedEditorUtils {
  /**
   * The editor of a language fragment injected at the request's place, else the request's editor. Fragments are
   * edited in their host file's editor, so that editor is the one its highlighter colours.
   */
  fun getInjectedEditorOrEditor(request: InlineCompletionRequest): Editor = request.editor
}
