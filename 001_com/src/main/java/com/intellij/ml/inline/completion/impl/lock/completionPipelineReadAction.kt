package com.intellij.ml.inline.completion.impl.lock

import com.intellij.openapi.application.readAction
import com.intellij.openapi.editor.Editor
import kotlinx.coroutines.CancellationException

/** Reads the editor's model for the completion pipeline; a disposed editor cancels the pipeline. */
suspend fun <T> completionPipelineReadAction(editor: Editor, action: () -> T): T = readAction {
  if (editor.isDisposed) throw CancellationException("Editor is disposed")
  action()
}

@JvmName("completionPipelineReadActionOnEditor")
suspend fun <T> Editor.completionPipelineReadAction(action: () -> T): T = completionPipelineReadAction(this, action)
