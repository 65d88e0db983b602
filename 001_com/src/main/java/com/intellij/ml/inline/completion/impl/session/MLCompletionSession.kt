package com.intellij.ml.inline.completion.impl.session

import com.intellij.ml.inline.completion.impl.MLCompletionRequest
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.Key

/** The ML completion going on in an editor: the request being served, once it is built. */
class MLCompletionSession private constructor(val editor: Editor) {
  @Volatile
  var request: MLCompletionRequest? = null
    private set

  fun onRequestInitialized(request: MLCompletionRequest) {
    this.request = request
  }

  companion object {
    private val KEY = Key.create<MLCompletionSession>("ml.completion.session")

    /** Starts a session on the editor, replacing the previous one; an editor being disposed gets none. */
    fun createIfPossible(editor: Editor): MLCompletionSession? {
      if (editor.isDisposed) return null
      return MLCompletionSession(editor).also { editor.putUserData(KEY, it) }
    }

    fun getOrNull(editor: Editor): MLCompletionSession? = editor.getUserData(KEY)
  }
}
