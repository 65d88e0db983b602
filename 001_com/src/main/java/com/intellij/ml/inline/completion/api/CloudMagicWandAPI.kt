package com.intellij.ml.inline.completion.api

import com.intellij.openapi.editor.Editor

/**
 * Shows the progress of a request in an editor; a [token] pairs each start with its stop.
 */
interface CloudMagicWandAPI {
  fun start(editor: Editor, token: String)

  fun stop(editor: Editor, token: String)
}
