// Host stand-in: a service that follows editors after a completion; each editor gets a coroutine scope of its own.
package com.intellij.codeInsight.inline.completion.logs

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.Key
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel

/** The coroutines that follow one editor. */
class EditorTrackingScope(val scope: CoroutineScope) {
  fun cancel() = scope.cancel()
}

abstract class AbstractEditorTrackingService(private val cs: CoroutineScope, private val scopeKey: Key<EditorTrackingScope>) {
  /** The editor's scope, a child of the service's; made on first use. */
  protected fun getOrCreateEditorScope(editor: Editor): CoroutineScope = synchronized(editor) {
    editor.getUserData(scopeKey)?.scope ?: EditorTrackingScope(CoroutineScope(cs.coroutineContext + SupervisorJob(cs.coroutineContext[Job])))
      .also { editor.putUserData(scopeKey, it) }.scope
  }
}
